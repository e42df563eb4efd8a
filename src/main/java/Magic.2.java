import java.awt.Color;

/**
 * Magic spells and their per-frame execution.
 */
class Magic {
    private int id;
    private int lv;
    /**
     * Positive while the spell runs. Branches end it by writing -1 and wait for attack by writing
     * 0; the step comment at the end of run() has the details.
     */
    private int cnt;
    /**
     * Wind-up frames. It is decremented at the end of run(), and shcnt does not move while it is
     * positive.
     */
    public int stcnt;
    /**
     * Shot budget, decremented only once stcnt is 0. Several branches derive it from cnsp so that
     * the frames or shots it allows match what can be paid for.
     */
    public int shcnt;
    /**
     * Written by id 59 as 2 or 3 from cnsp; id 100 uses it as a bit set of the 17 patterns already
     * fired.
     */
    public int pose;
    private double rr;
    private double cs;
    /**
     * cs and sn usually hold a unit direction. Ids 32, 34, 40 and 45 store a target x and a ground
     * or ceiling y in them instead, and ids 52 and 55 use sn as a plain number. Any new use must
     * not assume a direction survives those branches.
     */
    private double sn;
    /**
     * Aim angle in radians, blended toward rr by ids 38, 58 and 59 and read by id 52; the local r
     * in run() shadows it, so run() writes it as this.r.
     */
    public double r;
    private AppletCapsule apc;
    private MyChara _c;
    /**
     * Kept across frames for id 62, which widens it and changes its damage on later frames after
     * creating it.
     */
    private AttackField attackField;
    /**
     * Moved to the current position at the end of every run() call while not null. Id 8 clears it
     * at cnt 10 so its later effect is not dragged along.
     */
    private Effect effect;

    /**
     * Advances the magic by one frame.
     *
     * @return (one-off amount << 16) + per-frame amount
     */
    public int run(int sx, int sy, int cnsp, boolean attack, MyChara mc1) {
        // cnt is the frame counter and also the on/off switch: zero or below means the spell is
        // idle and reports no cost. A branch sets cnt = -1 to finish, and the increment at the
        // bottom turns that into 0. It sets cnt = 0 to keep waiting for attack, and the increment
        // turns that into 1, so the start frame is tried again next call.
        if (cnt <= 0)
            return 0;

        // One-off amount in whole units. It shadows the field r, which is why the field is written
        // as this.r below.
        int r = 0;
        int lvf = 0;
        int lv1 = lv - 1;
        int x = sx, y = sy;
        // Without _c the spell is placed at (sx, sy) facing right. x and y carry 16 fractional
        // bits, so 40 * 65536 below is 40 units.
        boolean toRight = (_c != null ? _c.toRight : true);
        if (_c != null) {
            x += _c.x;
            y += _c.y;
        }

        if (id <= 75) {
            int lv2 = lv1;
            // A level of 0 reads umgc[1] and a level of -1 reads umgc[0]; levels 1 to 3 read
            // umgc[0] to umgc[2].
            if (lv2 <= -1)
                lv2 = lv1 + 2;

            int magicCons = PARAM[id].umgc[lv2];

            switch (id) {
            case 0:
                if (attack)
                    r = typicalShot(sx, sy, 5, 0, 0, 1);
                break;
            case 1:
                if (attack)
                    r = typicalWayShot(sx, sy, 5, 0, lv, toRight ? 30 : -30, 0, 1);
                break;
            case 2:
                if (attack)
                    r = typicalShot(sx, sy, 8 + lv1 * 2, 0, 0, 1);
                break;
            case 3:
                if (attack)
                    r = typicalShot(sx, sy, 4, 0, 0, 1);
                break;
            case 4:
                if (attack)
                    r = typicalShot(sx, sy, 5, 0, 0, 1);
                break;
            case 5:
                if (attack)
                    r = typicalShot(sx, sy, 4, 0, 0, 1);
                break;
            case 6:
                if (attack)
                    r = typicalShot(sx, sy, 3, 0, 1, 1);
                break;
            case 7: {
                if (attack) {
                    Effect e = new Effect(103, 0, 0, apc);
                    // The field appears 15 units ahead of the caster.
                    int x1 = x + (_c.toRight ? 15 << 16 : -15 << 16);
                    e.apFirst(x1, y, lv1, 0);
                    AttackField af = new AttackField(apc);
                    af.mcurrent = this;
                    af.appear(11, x1, y, 32, lv, 3, _c.id);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 8:
                // Starts only on the first frame; without attack it falls back to waiting.
                if (cnt == 1) {
                    if (attack) {
                        Effect e = new Effect(10, 60, 10, apc);
                        e.setColor1(255, 255, 255);
                        e.r2 = 1;
                        e.g2 = 7 << 8;
                        e.apFirst(_c.x, _c.y, 0, 0);
                        effect = e;
                    } else {
                        cnt = 0;
                    }
                }
                // Until frame 10 only the first effect is kept on the caster; returning here skips
                // the invisibility checks.
                if (cnt < 10) {
                    if (effect != null) {
                        effect.x = _c.x;
                        effect.y = _c.y;
                    }
                    break;
                }
                if (cnt == 10) {
                    effect = null;
                    Effect e = new Effect(9, 40, 90, apc);
                    e.setColor1(255, 255, 255);
                    e.r2 = 0;
                    e.g2 = 1 << 8;
                    e.apFirst(_c.x, _c.y, 0, 0);
                    _c.invisible = true;
                }
                // Pinning cnt to 10 holds this state: the increment makes it 11, so the cnt == 10
                // setup does not repeat. The spell lasts while invisible and cnsp is at least 400
                // << 10.
                if (_c.invisible && cnsp >= 400 << 10) {
                    // Per-frame cost falls as cnsp grows. 400 * 8 << 10 is 3200 << 10 = 3276800,
                    // because * binds before <<. Below half of that the cost is 64 << 10, up to it
                    // 36 << 10, and above it 16 << 10.
                    int foo = cnsp * 2 < (400 * 8 << 10) ? (64 << 10)
                            : cnsp <= (400 * 8 << 10) ? (36 << 10) : (16 << 10);
                    lvf = foo;
                    cnt = 10;
                } else {
                    _c.invisible = false;
                    cnt = -1;
                }
                break;
            case 9:
                if (attack) {
                    apc.applet.useVisible();
                    // Only a mc1 whose ctype is 3 or below is made visible.
                    if (mc1 != null && mc1.ctype <= 3)
                        mc1.invisible = false;
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 10:
                if (attack)
                    r = typicalShot(sx, sy, 5.5, 0, 0, 1);
                break;
            case 11: {
                if (cnt <= 1) {
                    stcnt = 25;
                    if (attack)
                        cnt = 1;
                    else
                        cnt = 0;
                } else if (cnt == 27) {
                    AttackField af = new AttackField(apc);
                    apc.mySound.playWave(apc.wvid, 3, 6, 1);
                    // Appears on cnt 27, two frames after the 25-frame wind-up, 40 units ahead.
                    af.appear(12, x + (toRight ? 40 : -40) * 65536,
                            y, 64, 0, 10, _c.id);
                    r = magicCons;
                } else if (cnt >= 52) // 25+25+2
                    cnt = -1;
                break;
            }
            case 12: {
                if (cnt <= 1) {
                    if (attack) {
                        _c.setBarrier(42, 1200, 0);
                        apc.mySound.playWave(apc.wvid, 3, 8, 1);
                        r = magicCons;
                        cnt = 60;
                    } else
                        cnt = 0;
                } else if (_c.brrTime > 0)
                    cnt = 60 + 240;
                else if (_c.brrTime < -35)
                    cnt = 60;
                else if (cnt >= 360)
                    cnt = -1;
                break;
            }
            case 13:
                if (attack) {
                    apc.liese.li_setBubble(2400);
                    apc.mySound.playWave(apc.wvid, 3, 12, 0.5);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 14: {
                if (cnt == 1) {
                    if (attack) {
                        apc.mySound.playWave(apc.wvid, 3, 14, 1);
                        apc.liese.li_setFairy();
                        Effect e = new Effect(9, 80 + 60, 20, apc);
                        e.setColor1(new Color(255, 255, 128));
                        e.r2 = 1;
                        e.g2 = 6 << 8;
                        e.apFirst(_c.x, _c.y, 0, 0);
                        r = 90;
                    } else {
                        cnt = 0;
                    }
                }
                if (cnt < 1)
                    ;
                else if (apc.liese.li_isFairy() && cnsp >= 64 << 10) {
                    int foo = 8 << 10;
                    lvf = foo;
                    cnt = 1;
                } else {
                    apc.liese.li_deFairy();
                    cnt = -1;
                }
                break;
            }
            case 15: {
                if (attack) {
                    // MyChara takes whole units, so x and y are shifted down and placed 10 units
                    // forward and 10 up.
                    MyChara me = new MyChara(0, 1, (x >> 16) + (toRight ? 10 : -10),
                            (y >> 16) - 10, _c.id, 1, -1, "", apc);
                    apc.applet.addChara(me);
                    me.toRight = toRight;
                    apc.mySound.playWave(apc.wvid, 3, 11, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 16: {
                if (attack) {
                    _rdetect();
                    int x1 = x, y1 = y;

                    int r1 = 20 << 16;
                    int j = 0;
                    getTamaInstance(id, lv1 + 1).appear(
                            x1 + (int) (cs * r1), y1 + (int) (sn * r1), cs, sn,
                            _c.id, apc, this);
                    // Each pass moves the pair back by (2 + i) * 3 units and out sideways by (lv -
                    // i) * 8 units, because << 19 is 8 units. For lv = 3 the offsets are (14,
                    // ±24), (5, ±40) and (-7, ±48). The pairs mirror across the aim line and the
                    // shot index falls from lv1 + 1 to 0.
                    for (int i = 0; i < lv; i++) {
                        r1 -= (2 + i) * (3 << 16);
                        j += (lv - i) << 19;
                        getTamaInstance(id, lv1 - i).appear(
                                x1 + (int) (r1 * cs - j * sn),
                                y1 + (int) (r1 * sn + j * cs), cs, sn, _c.id,
                                apc, this);
                        getTamaInstance(id, lv1 - i).appear(
                                x1 + (int) (r1 * cs + j * sn),
                                y1 + (int) (r1 * sn - j * cs), cs, sn, _c.id,
                                apc, this);
                    }
                    apc.mySound.playWave(apc.wvid, 2, 7, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 17: {
                if (cnt <= 1) {
                    if (attack) {
                        _rdetect();
                        apc.mySound.playWave(apc.wvid, 2, 8, 0.6 + lv * 0.1);
                        // A burst of 2 + (lv+1)(lv+2)/2 shots, three frames apart. For lv = 1,
                        // shcnt is 12, and shots fire at 12, 9, 6, 3 and 0, which is 5 shots.
                        shcnt = (2 + (lv + 1) * (lv + 2) / 2 - 1) * 3;
                    } else
                        cnt = 0;
                }
                if (cnt >= 1 && shcnt % 3 == 0) {
                    getTamaInstance(id, 0).appear(x, y, 8 * cs,
                            8 * sn, _c.id, apc, this);
                    // The divisor equals the shot count, so the whole burst costs magicCons << 16.
                    // For lv = 1 each of the 5 shots costs a fifth.
                    lvf = magicCons * 65536 / (2 + (lv + 1) * (lv + 2) / 2);
                    if (shcnt <= 0)
                        cnt = -1;
                }
                break;
            }
            case 18:
                if (cnt <= 1) {
                    stcnt = 90;
                    if (!attack) {
                        cnt = 0;
                        // shcnt is loaded on the waiting frames, and stcnt holds it still. Attack
                        // then arrives with shcnt already at 161.
                        shcnt = 80 * 2 + 1;
                    }
                }
                if (cnt >= 1) {
                    if (cnt % 12 == 1) {
                        Effect e = new Effect(9, ((stcnt < 30 ? 260 : 70) + lv1 * 20)
                                * (cnt <= 40 ? cnt : 40) / 40, 60, apc);
                        e.setColor1(new Color(255, 255, 128));
                        e.r2 = (stcnt < 30 ? 1 : 0);
                        e.g2 = -1;
                        e.apFirst(x, y, 0, 0);
                    }
                    if (stcnt <= 0 && shcnt > 0 && cnt % 5 == 0) {
                        apc.mySound.playWave(apc.wvid, 3, 10, 0.8);
                    }
                    // With shcnt starting at 161 after the 90-frame wind-up, fields appear at
                    // shcnt 160, 140 and so on down to 20, eight in all. Only the first also gets
                    // the large effect and flash.
                    if (shcnt > 0 && shcnt % 20 == 0) {
                        if (shcnt == 40 * 4) {
                            Effect e = new Effect(9, 300 + lv1 * 60, 30, apc);
                            e.setColor1(new Color(255, 255, 128));
                            e.r2 = 2;
                            e.g2 = 42 << 8;
                            e.apFirst(x, y, 0, 0);
                            apc.applet.flashField(8);
                        }
                        AttackField af = new AttackField(apc);
                        af.mcurrent = this;
                        af.appear(8, x, y, 45 * 4 + lv1 * 16,
                                (lv1 == 0 ? 6 : lv1 == 1 ? 8 : 11), 8, _c.id);
                    }
                    if (shcnt == 1) {
                        apc.applet.flashField(150);
                    }
                    if (cnt == 90)
                        r = magicCons;
                    // 10 + 100 + 150 + 50 = 310; the cost is charged once at cnt 90, the last
                    // wind-up frame.
                    if (cnt == 10 + 100 + 150 + 50)
                        cnt = -1;
                }
                break;
            case 19:
                if (attack) {
                    _rdetect();
                    getTamaInstance(id, lv1).appear(x, y, 4.5
                            * cs, 4.5 * sn - 4.5, _c.id, apc, this);
                    if (lv >= 2)
                        getTamaInstance(id, lv1).appear(x, y, 3.3
                                * cs + 0.5 * sn * (toRight ? 1 : -1), 3.3
                                * sn - 6.5, _c.id, apc, this);
                    if (lv >= 3)
                        getTamaInstance(id, lv1).appear(x, y, 5.7
                                * cs - 0.5 * sn * (toRight ? 1 : -1), 5.7
                                * sn - 2.5, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 20:
                if (attack)
                    r = typicalWayShot(sx, sy, 4, 0, 1 + lv * 2, 40 - lv
                            * 10, 0, 1);
                break;
            case 21:
                if (attack)
                    r = typicalWaveShot(sx, sy, 4, 0, 4 + lv * 4, 0, 1);
                break;
            case 22:
                if (attack)
                    r = typicalShot(sx, sy, 7 + lv1 * 2, 0, 0, 1);
                break;
            case 23:
                if (attack) {
                    _rdetect();
                    getTamaInstance(id, lv1).appear(x, y, 4.5
                            * cs, 4.5 * sn - 4.5, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 24:
                if (attack)
                    r = typicalShot(sx, sy, 8 + lv1 * 2.7, 0, 0, 1);
                break;
            case 25:
                if (attack)
                    r = typicalShot(sx, sy, 2 - lv1 * 0.5, 0, 0, 1);
                break;
            case 26:
                if (attack)
                    r = typicalWayShot(sx, sy, 5, 0, lv, 30, 0, 1);
                break;
            case 27:
                if (attack)
                    r = typicalShot(sx, sy, 5, 0, 0, 1);
                break;
            case 28:
                if (attack)
                    r = typicalShot(sx, sy, 4, 0, 0, 1);
                break;
            case 29:
                if (attack) {
                    _rdetect();
                    double foo;
                    if (lv == 1)
                        foo = 14;
                    else if (lv == 2)
                        foo = 14.3;
                    else
                        foo = 13.3;
                    getTamaInstance(id, lv1).appear(x, y, foo * cs,
                            foo * sn * 0.5, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 30:
                if (attack)
                    r = typicalShot(sx, sy, 6 + lv1 * 1.5, 0, 0, 1);
                break;
            case 31:
                if (attack) {
                    _rdetect();
                    for (int i = 0; i < 3; i++)
                        getTamaInstance(id, lv1 * 3 + i).appear(x,
                                y - lv1 * 200000, cs * 4.2, sn * 4.2,
                                _c.id, i * 20, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 32: {
                if (cnt <= 1) {
                    if (attack) {
                        _rdetect();
                        // From here cs is the target x, 100 units along the aim, and sn the ground
                        // y found near it. A negative sn means no ground was found and the spell
                        // ends at once.
                        cs = x + (100 << 16) * cs;
                        sn = _searchGround((int) cs,
                                (int) (y + (100 << 16) * sn), 8, 4);
                        if (sn < 0) {
                            cnt = -1;
                        } else {
                            apc.mySound.playWave(apc.wvid, 3, 16, 1);
                            r = magicCons;
                        }
                    } else
                        cnt = 0;
                } else {
                    double d1 = Random.d();
                    getTamaInstance(
                            id,
                            (cnt == 4 ? 2 : (int) (d1 * d1 * 2.8))).appear(
                            (int) cs, (int) sn, (Random.d() + Random.d() - 1)
                                    * 1.0,
                            -3 - Random.d() * (lv + 1) * 2.0, _c.id, apc, this);
                    // Spawns run from cnt 2 to 7 + lv1 * 4: 6, 10 or 14 particles.
                    if (cnt >= 7 + lv1 * 4)
                        cnt = -1;
                }
                break;
            }
            case 33: {
                if (attack) {
                    _rdetect();
                    int num = lv1 == 0 ? 7 : (lv1 == 1 ? 11 : 17);
                    for (int i = 0; i < num; i++) {
                        getTamaInstance(id, 0).appear(
                                x,
                                y,
                                8 * cs
                                        + (Random.d() + Random.d() - 1) * 7.0,
                                8
                                        * sn
                                        + (Random.d() + Random.d() - 1) * 7.0,
                                _c.id, apc, this);
                    }
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 34: {
                if (cnt <= 1) {
                    stcnt = 30;
                    if (!attack)
                        cnt = 0;
                    else {
                        // cs keeps x with its sign carrying the facing, and xx below recovers x as
                        // its absolute value. An x of 0 gives cs 0, which reads as facing left.
                        cs = x * (toRight ? 1 : -1);
                        sn = y - 40 * 65536;
                        // Climbs in 16-unit steps (64 << 14 = 1 << 20) from 40 units above y. It
                        // stops at a hit, at the top of the field, or 220 units up.
                        while (sn > 0
                                && !apc.field.isHit(x, (int) sn, 20, 15,
                                        false, true) && sn > y - 220 * 65536)
                            sn -= 64 << 14;
                        // A ceiling found on the first step leaves sn 40 units up, so at least 56
                        // units of clear space are needed to go on.
                        if (y - sn < 50 * 65536) {
                            cnt = -1;
                            stcnt = 0;
                        } else
                            r = magicCons;
                    }
                }
                if (cnt >= 1) {
                    int flashf = 11 - lv1 * 2;
                    int xx = (int) (cs > 0 ? cs : -cs);
                    if (cnt % (7 - lv1 * 2) == 0) {
                        Effect e = new Effect(9, 40 + (int) (Random.d() * 30), 40,
                                apc);
                        e.setColor1(192, 192, 192);
                        e.r2 = 2;
                        e.g2 = -1;
                        e.apFirst(xx
                                + (int) ((Random.d() + Random.d() - 1) * (50 << 16)),
                                (int) (sn + (Random.d() + Random.d() - 1 + 1)
                                        * (30 << 16)), 0, -1);
                    }
                    // Shots between cnt 30 and 209 every 11, 9 or 7 frames by level. Each is aimed
                    // at an enemy found near a point 130 units ahead and down, or goes 45 degrees
                    // down and forward if there is none.
                    if (cnt >= 30 && cnt < 30 + 60 * 3) {
                        if (cnt % flashf == 0) {
                            double sp = 6 + lv1 * 2;
                            MyObj2 mc = apc.applet.searchEnemy(xx
                                    + ((cs > 0 ? 130 : -130) << 16),
                                    ((int) sn + 130 * 65536), _c.id);
                            double cs1, sn1;
                            if (mc != null) {
                                double r1 = 1 / Math.sqrt((double) (mc.x - xx)
                                        * (mc.x - xx)
                                        + (mc.y - sn)
                                        * (mc.y - sn));
                                cs1 = (mc.x - xx) * r1;
                                sn1 = (mc.y - sn) * r1;
                            } else {
                                cs1 = (toRight ? 0.707 : -0.707);
                                sn1 = 0.707;
                            }
                            getTamaInstance(id, 0).appear(
                                    (int) (xx + (Random.d() - 0.5) * (80 << 16)),
                                    (int) (sn + (Random.d() - 0.5) * (50 << 16)),
                                    cs1 * sp, sn1 * sp, _c.id, apc, this);
                            apc.mySound.playWave(apc.wvid, 2, 0, 0.75);
                        }
                    }
                    if (cnt > 30 + 60 * 3)
                        cnt = -1;
                }
                break;
            }
            case 35: {
                if (cnt <= 1) {
                    stcnt = 60;
                    if (!attack)
                        cnt = 0;
                    else {
                        _rdetect();
                    }
                }
                if (cnt >= 1) {
                    int interval = 5 - lv1;
                    // grv is the cost of one shot, sized so 24, 30 or 40 shots make up magicCons
                    // for lv1 0, 1 or 2 (120 / interval). For example magicCons 24 at lv1 0 gives
                    // grv = 65536.
                    int grv = (magicCons << 16) / (120 / interval);
                    if (cnt == 60) {
                        _rdetect();
                        // Shots affordable, spaced interval frames apart. With grv 65536, interval
                        // 5 and cnsp of 10 units, shcnt is 50, giving shots at 50, 45 down to 5.
                        shcnt = (cnsp / grv) * interval;
                    }
                    // Adding 1000 keeps the left side positive, since Java's % keeps the sign of
                    // the dividend.
                    if ((cnt + 1000 - shcnt) % 18 == 0) {
                        Effect e = new Effect(9, 80 + lv1 * 20, 40, apc);
                        e.setColor1(240, 255, 240);
                        e.r2 = 2;
                        e.g2 = -1;
                        e.apFirst(x - 60 * (toRight ? 65536 : -65536),
                                y, 0, 0);
                    }
                    // Each shot resets cnt to 60, so cnt <= 75 holds while shots keep coming. Once
                    // shcnt runs out or cnsp falls below grv, cnt climbs past 75 or the else ends
                    // the spell.
                    if ((cnt <= 75) && cnsp >= grv) {
                        if (shcnt > 0 && shcnt % interval == 0) {
                            double r0 = 15 + Random.d() * 50;
                            int x1 = x - (int) (r0
                                    * (toRight ? 65536 : -65536));
                            int y1 = y + (int) ((Random.d() - 0.85)
                                    * (60 << 16));
                            getTamaInstance(id, 0).appear(x1, y1, 3 * cs,
                                    3 * sn, _c.id, apc, this);
                            apc.mySound.playWave(apc.wvid, 2, 0, 0.5);
                            lvf = grv;
                            Effect e = new Effect(9, 40, 16, apc);
                            e.setColor1(240, 255, 240);
                            e.r2 = 4;
                            e.g2 = 3 << 8;
                            e.apFirst(x1, y1, 0, 0);
                            cnt = 60;
                        }
                    } else {
                        cnt = -1;
                        shcnt = 0;
                    }
                }
                break;
            }
            case 36:
                if (attack) {
                    int foo = 4 + (lv1) * 2;
                    for (int i = 0; i < foo; i++)
                        getTamaInstance(id, lv1).appear(x, y,
                                toRight ? (0.0000000001) : (-0.0000000001), 0,
                                _c.id, 60.0 * i / foo, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 37:
                if (attack)
                    r = typicalShot(sx, sy, 5, 0, 0, 1);
                break;
            case 38: {
                if (cnt <= 1) {
                    if (!attack) {
                        cnt = 0;
                    }
                } else {
                    int flnum = (lv == 1 ? 6 : (lv == 2 ? 4 : 3));
                    // Cost per shot, so 6, 8 or 10 shots make up magicCons; shots are flnum frames
                    // apart.
                    int grv = (magicCons << 16) / (6 + lv1 * 2);
                    double spd = 6 + lv1 * 2;
                    if (cnt <= 2) {
                        shcnt = (cnsp / grv) * flnum;
                        _rdetect();
                    }
                    if (shcnt > 0 && cnsp >= grv) {
                        if (cnt % flnum == 0) {
                            // Mirrors the target angle for a left-facing caster before blending.
                            rr = toRight ? rr : Math.PI - rr;
                            // The two loops bring this.r within PI of rr so the blend turns the
                            // short way. For example r = -3, rr = 3 unwraps r to 3.283, then
                            // blends to (3.283 + 9) / 4 ≈ 3.07.
                            while (this.r - rr > Math.PI)
                                this.r -= 2 * Math.PI;
                            while (rr - this.r > Math.PI)
                                this.r += 2 * Math.PI;
                            // Moves three quarters of the way toward rr each shot.
                            this.r = (this.r + rr * 3) * 0.25;
                            _rdetect();
                            apc.applet.randomDot(x, y, Color.WHITE, Color.GRAY,
                                    Color.WHITE, Color.GRAY, 8, 10, 16.0, 4, 2.0);
                            getTamaInstance(id, 0).appear(
                                    x,
                                    y,
                                    spd * cs + (Random.d() - 0.5) * spd * 0.2,
                                    spd * sn + (Random.d() - 0.5) * spd * 0.2,
                                    _c.id, apc, this);
                            apc.mySound.playWave(apc.wvid, 2, 2, 0.7);
                            lvf = grv;
                        }
                    } else {
                        shcnt = 0;
                        cnt = -1;
                    }
                }
                break;
            }
            case 39: {
                if (cnt <= 1) {
                    if (!attack)
                        cnt = 0;
                    else
                        shcnt = 50;
                }
                if (cnt >= 1) {
                    // Fires at cnt 1, 12, 23, 34 and 45: five hits at magicCons / 5 each, with
                    // integer division. fcols[lv1] needs lv between 1 and 3.
                    if (cnt % 11 == 1) {
                        int x1 = x
                                + (lv == 1 ? 25 : (lv == 2 ? 38 : 50))
                                * (toRight ? 65536 : -65536);
                        AttackField af = new AttackField(apc);
                        af.mcurrent = this;
                        af.appear(2, x1, y,
                                lv == 1 ? (42 + 1) : lv == 2 ? (53 + 1) : (64 + 1), 9 + lv1,
                                3, _c.id);
                        r = magicCons / 5;
                        Color c1 = new Color(255, 255, 0);
                        Color c2 = new Color(255, 204, 204);
                        Color c3 = new Color(204, 160, 255);
                        Color c1a = new Color(255, 255, 192);
                        Color c2a = new Color(255, 128, 192);
                        Color c3a = new Color(128, 64, 255);
                        Color fcols[] = { c1, c2, c3 };
                        Color fcol2s[] = { c1a, c2a, c3a };
                        Effect e = new Effect(5, 50, 3, apc);
                        e.setColor1(Color.WHITE, fcols[lv1]);
                        e.setColor2((int) ((Random.d() - 0.5) * 80),
                                (int) ((Random.d() - 0.5) * 80),
                                lv == 1 ? 30 : lv == 2 ? 40 : 45, 0, 0, 0);
                        e.apFirst(x1, y, 0, 0);
                        Effect e2 = new Effect(9, 60 + lv1 * 30, 11, apc);
                        e2.setColor1(fcols[lv1]);
                        e2.r2 = 4;
                        e2.g2 = 10 << 8;
                        e2.apFirst(x1, y, 0, 0);
                        apc.applet.randomDot(x1, y, Color.WHITE,
                                fcols[lv1], Color.WHITE, Color.WHITE,
                                20 + (lv1) * 20, 10, 16 + lv1 * 3,
                                4 + lv1, 0.0);
                        apc.mySound.playWave(apc.wvid, 2, 10, 1);
                        apc.mySound.playWave(apc.wvid, 2, 10, 1);
                    }
                    // A sound every 8 frames, as cnt & 7 is cnt % 8 for positive cnt.
                    if ((cnt & 7) == 0)
                        apc.mySound.playWave(apc.wvid, 3, 4, 0.6);
                    if (cnt >= 54)
                        cnt = -1;
                }
                break;
            }
            case 40: {
                if (cnt <= 1) {
                    stcnt = 60;
                    if (!attack) {
                        cnt = 0;
                    } else {
                        cs = x + ((lv == 1 ? 80 : lv == 2 ? 100 : 120) << 16)
                                * (toRight ? 1 : -1);
                        sn = y - 240 * 65536;
                        // Keeps the start height at least 1.
                        if (sn < 0)
                            sn = 1;
                        while (sn < _c.y
                                && apc.field.isHit((int) cs, (int) sn, 40, 5,
                                        false, true) && sn > y - 220 * 65536)
                            sn += 64 << 14;
                        // Drops the chosen height a further 32 units; less than 50 units above y
                        // ends the spell.
                        sn += 32 << 16;
                        if (y - sn < 50 * 65536) {
                            cnt = -1;
                            stcnt = 0;
                        } else
                            r = magicCons;
                    }
                } else {
                    if (stcnt <= 0 && cnt<=2)
                        shcnt = 60;
                    int interval = 13 - lv1 * 2;
                    // Horizontal spread of the drops: 230, 320 or 410 units for lv 1 to 3.
                    int border = (140 + lv * 90) << 16;
                    if (cnt % (6 - lv1) == 0) {
                        Effect e = new Effect(9, 40
                                + (int) (Random.d() * (30 + lv1 * 10)), 60, apc);
                        e.setColor1(204, 240, 255);
                        e.r2 = 4;
                        e.g2 = -1;
                        e.apFirst((int) (cs + (Random.d() - 0.5) * border),
                                (int) (sn + (Random.d() - 0.5)
                                        * (50 << 16) + (30 * 65536)), 0, -1);
                    }
                    if (stcnt <= 0 && cnt % interval == 0) {
                        getTamaInstance(id, (int) (Random.d() * 3)).appear(
                                (int) (cs + (Random.d() - 0.5) * border),
                                (int) (sn + (Random.d() - 0.5) * (20 << 16)),
                                0, 1, _c.id, Random.d() * 60, apc, this);
                    }
                    if (stcnt <= 0 && cnt % 25 == 0) {
                        apc.mySound.playWave(apc.wvid, 3, 19, 0.6);
                    }
                    // Lasts 360, 480 or 600 frames by level.
                    if (cnt >= 4 * 90 + 120 * lv1)
                        cnt = -1;
                }
                break;
            }
            case 41: {
                if (cnt <= 1)
                    if (!attack)
                        cnt = 0;
                if (cnt == 1) {
                    _rdetect();
                    int rad = lv == 1 ? 30 : lv == 2 ? 45 : 60;
                    // The field's centre sits 10 units beyond its own radius along the aim.
                    int x1 = x + (int) (cs * (rad + 10) * 65536.0);
                    int y1 = y + (int) (sn * (rad + 10) * 65536.0);
                    AttackField af = new AttackField(apc);
                    af.mcurrent = this;
                    af.appear(0, x1, y1, rad, 9 + lv1 * 2, 3, _c.id);
                    Effect e1 = new Effect(9, rad * 2, 24, apc);
                    e1.setColor1(224, 224, 224);
                    e1.r2 = 2;
                    e1.g2 = 12 << 8;
                    e1.apFirst(x1, y1, 0, 0);
                    r = magicCons;
                    apc.mySound.playWave(apc.wvid, 2, 10, 0.8);
                }
                if (cnt >= 5)
                    cnt = -1;
                break;
            }
            case 42: {
                if (attack) {
                    _rdetect();
                    int num = lv == 1 ? 6 : lv == 2 ? 9 : 15;
                    double r0 = Random.d();
                    int x1 = x + (int) (cs * (160 << 16));
                    int y1 = y + (int) (sn * (160 << 16));
                    // Shots start on a ring of radius 80, 100 or 120 units around a point 160
                    // units ahead and all move inward at speed 1. r0 turns the whole ring by a
                    // random phase.
                    int r1 = (lv == 1 ? 80 : lv == 2 ? 100 : 120) << 16;
                    for (int i = 0; i < num; i++) {
                        double r2 = 2 * Math.PI
                                * ((double) r0 + (double) i / num);
                        Tama ta = getTamaInstance(id, lv1);
                        double spd = 1;
                        double cos = Math.cos(r2);
                        double sin = Math.sin(r2);
                        ta.appear(x1 + (int) (cos * r1), y1 + (int) (sin * r1),
                                -cos * spd, -sin * spd, _c.id, apc, this);
                    }
                    Effect e = new Effect(10, 20 + (r1 >> 16), 30, apc);
                    e.setColor1(32, 0, 96);
                    e.r2 = 1;
                    e.g2 = 10 << 8;
                    e.apFirst(x1, y1, 0, 0);
                    apc.mySound.playWave(apc.wvid, 2, 9, 0.5);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 43: {
                if (attack) {
                    double dr = toRight ? 45 : -45;
                    _rdetect();
                    double vx = 5 * cs;
                    double vy = 5 * sn;
                    for (int i = 0; i < lv; i++) {
                        // (i + 1) / 2 is integer division, so the angles run 0, -45, +45 degrees
                        // (mirrored when facing left); lv shots use the first lv angles.
                        double rf = Math.toRadians(dr
                                * ((i + 1) / 2 * ((i & 1) == 0 ? +1 : -1)));
                        double cs1 = Math.cos(rf);
                        double sn1 = Math.sin(rf);
                        Tama ta = getTamaInstance(id, lv1);
                        ta.appear(_c.x + sx, _c.y + sy, 1, 0, _c.id, apc, this);
                        // The aim velocity (vx, vy) turned through rf by the usual rotation.
                        ta.x2 = vx * cs1 - vy * sn1;
                        ta.y2 = vx * sn1 + vy * cs1;
                    }
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 44:
                if (cnt <= 1) {
                    if (attack)
                        r = magicCons;
                    else
                        cnt = 0;
                } else {
                    if (cnt % 96 == 0) {
                        int num = (lv + 1);
                        double cr = 0.14;
                        double bcos = Math.cos(2 * Math.PI / num);
                        double bsin = Math.sin(2 * Math.PI / num);
                        // The base angle advances 0.14 rad per frame, so each 96-frame volley
                        // starts from a different angle.
                        double cos = Math.cos(cnt * cr);
                        double sin = Math.sin(cnt * cr);
                        for (int i = 0; i < num; i++) {
                            MyObj2 mc = apc.applet.searchEnemy(_c.x
                                    + (int) (cos * (100 << 16)), _c.y
                                    + (int) (sin * (100 << 16)), _c.id);
                            if (mc != null) {
                                Tama mt = getTamaInstance(id, 0);
                                // Aims from the emitter 48 units out, not from the caster's
                                // centre.
                                double cos2 = (mc.x - _c.x) / 65536.0 - (cos * 48);
                                double sin2 = (mc.y - _c.y) / 65536.0 - sin * 48;
                                double r2 = 1 / Math.sqrt(cos2 * cos2 + sin2 * sin2);
                                double spd = 6;
                                mt.appear(_c.x + (int) (cos * 48 * 65536.0),
                                        _c.y + (int) (sin * 48 * 65536.0), cos2 * r2
                                                * spd, sin2 * r2 * spd, _c.id, apc,
                                        this);
                            }
                            // The old cosine is kept because the new sine needs it. Each step
                            // rotates (cos, sin) by 2 * PI / num by angle addition instead of
                            // calling cos and sin again.
                            double ocos = cos;
                            cos = ocos * bcos - sin * bsin;
                            sin = ocos * bsin + sin * bcos;
                        }
                    }
                    if (cnt >= 30 * 30)
                        cnt = -1;
                }
                break;
            case 45: {
                if (cnt == 1) {
                    if (!attack)
                        cnt = 0;
                    else {
                        _rdetect();
                        cs = x + (int) ((100 << 16) * cs);
                        sn = _searchGround((int) cs, y + (int) ((100 << 16)
                                * sn), 5, 4);
                        if (sn < 0) {
                            cnt = -1;
                        } else
                            shcnt = cnsp >> 16;
                    }
                } else if (cnt > 1) {
                    int interval = (lv1 == 2 ? 2 : 3);
                    r = 1;
                    if (cnt % interval == 0) {
                        double adj = (lv1 < 2 ? -2.0 : -1);
                        // (cnt / interval) % 3 cycles the three shot kinds of this level in turn.
                        getTamaInstance(id, lv1 * 3 + (cnt / interval) % 3)
                                .appear((int) cs, (int) sn, 0, adj, _c.id,
                                        Random.d() * 60, apc, this);
                    }
                    if (cnt % 6 == 0)
                        apc.mySound.playWave(apc.wvid, 5, 2, 1);
                    if (shcnt <= 0)
                        cnt = -1;
                }
                break;
            }
            case 46: {
                if (attack) {
                    // Extra shots for cnsp above magicCons. For example lv1 0, 60 units and
                    // magicCons 16 give 4 + 44 / 22 = 6. Below magicCons the quotient truncates
                    // toward zero, and a total of 0 or less fires nothing.
                    int foo = 4 + lv1 * 2
                            + ((cnsp >> 16) - magicCons)
                            / (22 - lv1 * 3);
                    while (foo > 0) {
                        foo--;
                        Tama ta = getTamaInstance(id, 0);
                        ta.appear(x, y, (Random.d() - 0.5)
                                * (8 + lv1 * 3) + (toRight ? 1.2 : -1.2),
                                (Random.d() - 0.5) * (3 + lv1 * 1.2) - 3
                                        - lv1, _c.id, apc, this);
                        ta.schX = x + ((toRight ? 150 : -150) << 16);
                        ta.schY = y;
                    }
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    // 64 << 10 is 65536, so this takes all of cnsp except one whole unit.
                    lvf = cnsp - (64 << 10);
                    cnt = -1;
                }
                break;
            }
            case 47: {
                if (cnt <= 1) {
                    stcnt = 15;
                    if (attack) {
                        Effect e = new Effect(10, 120, 15, apc);
                        e.setColor1(96, 96, 96);
                        e.r2 = 4;
                        e.g2 = 8 << 8;
                        e.apFirst(x, y, 0, 0);
                    } else
                        cnt = 0;
                } else if (stcnt <= 0)
                    r = typicalShot(sx, sy, 2.5, 0, 1, 1);
                break;
            }
            case 48: {
                double calcsp =3;
                if (cnt == 1)
                    _rdetect();
                double dx = cs * calcsp;
                double dy = sn * calcsp - 2;
                // The aim from the cnt == 1 _rdetect() call stays in cs and sn for every later
                // shot.
                if (cnt == 1) {
                    if (attack) {
                        double ff = 0.5;
                        getTamaInstance(id, lv1 * 3).appear(x, y,
                                dx, dy, _c.id, apc, this);
                        apc.mySound.playWave(apc.wvid, 2, 4, ff);
                        apc.mySound.playWave(apc.wvid, 2, 1, 1);
                        r = magicCons / 3;
                        // Extra shots at 12 units each, every fourth frame. For example 60 units
                        // with magicCons 30 charge 10 now, shcnt = 50 / 12 * 4 = 16, and shots
                        // fire at 12, 8, 4 and 0: four shots for 48 units.
                        shcnt = ((cnsp >> 16) - r) / 12 * 4;
                    } else
                        cnt = 0;
                }
                if (cnt >= 2) {
                    if (shcnt % 4 == 0) {
                        getTamaInstance(id, lv1 * 3 + 2).appear(x, y,
                                dx, dy, _c.id, apc, this);
                        r = 12;
                    }
                    if (shcnt <= 0)
                        cnt = -1;
                }
                break;
            }
            case 49: {
                if (cnt <= 1) {
                    stcnt = 150;
                    if (!attack)
                        cnt = 0;
                    else
                        shcnt = 120;
                } else {
                    // Bit 2 of boundFlag shifts the spawn area of effects and shots up by 108
                    // units: y - (d - 0.3) * 540 spans 378 units up to 162 down, against ±270
                    // otherwise.
                    int flv = (_c.boundFlag & 2) != 0 ? 1 : 0;
                    // Effects come faster through the 150-frame wind-up, fastest while shots run,
                    // then slow down on the tail to cnt 390.
                    int interval = (cnt <= 90 ? 18 : cnt <= 120 ? 14 : cnt <= 150 ? 10 : shcnt > 0 ? 8 : cnt <= 330 ? 15 : 30);
                    if (cnt % interval == 0) {
                        // Effect size grows through the wind-up, holds at 90 while active, and
                        // shrinks on the tail.
                        Effect e = new Effect(9, 20 + lv1 * 10 + (int) (Random.d() * (cnt <= 150 ? 30 + cnt / 7 : cnt <= 270 ? 90 : 90 - (cnt - 270) / 2)), 30, apc);
                        if (Random.d() * 3 < 1)
                            e.setColor1(192, 255, 224);
                        else if (Random.d() < 0.5)
                            e.setColor1(255, 224, 192);
                        else
                            e.setColor1(224, 192, 255);
                        e.r2 = 4;
                        e.g2 = 16 << 8;
                        e.apFirst(x + (int) ((Random.d() - 0.5) * (540 << 16)), y - (int) ((Random.d() - (flv != 0 ? 0.3 : 0.5)) * (540 << 16)), 0, 0);
                    }
                    if (cnt > 90)
                        apc.applet.camera.vibrate(cnt <= 150 ? 4 : cnt <= 270 ? 6 + lv1 * 2 : 7 - (cnt - 270) / 18);
                    if (stcnt <= 0 && shcnt > 0) {
                        // Spread over the 120 frames of shcnt, the active phase costs magicCons in
                        // all.
                        lvf = (magicCons << 16) / 120;
                        if (shcnt % 24 == 0) {
                            Effect e = new Effect(9, 60 + 80 + lv1 * 60, 40, apc);
                            if (Random.d() * 3 < 1)
                                e.setColor1(192, 255, 224);
                            else if (Random.d() < 0.5)
                                e.setColor1(255, 224, 192);
                            else
                                e.setColor1(224, 192, 255);
                            e.r2 = 0;
                            e.g2 = 30 << 8;
                            e.apFirst(x, y, 0, 0);
                        }
                    }
                    // When cnsp cannot cover four more frames, the remaining shcnt is added to cnt
                    // and cleared. The cnt-based schedule then jumps to where it would be after
                    // the full 120 frames.
                    if (lvf * 4 >= cnsp) {
                        cnt += shcnt;
                        shcnt = 0;
                    }
                    if (stcnt <= 0 && shcnt > 0 && shcnt % (7 - lv1 * 2) == 0) {
                        double r01 = Random.d() * 3.141592653589793 * 2.0;
                        double v0 = 0.3 + Random.d() * 0.3;
                        Tama ta = getTamaInstance(id, (int) (Random.d() * 3));
                        ta.appear(x + (int) ((Random.d() - 0.5) * (540 << 16)),
                                y - (int) ((Random.d() - (flv != 0 ? 0.3 : 0.5)) * (540 << 16)),
                                Math.cos(r01) * v0, Math.sin(r01) * v0, _c.id, apc, this);
                        apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    }
                    if (cnt >= 240 + 150)
                        cnt = -1;
                }
                break;
            }
            case 50: {
                if (cnt <= 1) {
                    stcnt = 60;
                    if (!attack)
                        cnt = 0;
                    else
                        shcnt = (cnsp / magicCons * 16 >> 16) * 3 * 3;
                } else {
                    int x1 = x + ((toRight ? +80 : -80) << 16);
                    // Drops fall from 400 units above the caster and 80 units ahead.
                    int y1 = y - 400 * 65536;
                    // Swirl effects at the drop point only during the first 120 frames.
                    if (cnt <= 120)
                        if ((cnt + 1000 - shcnt - stcnt) % 8 == 0) {
                            Effect e = new Effect(9, 80 + 60 + 30 * lv1, 40, apc);
                            e.setColor1(0, 255, 255);
                            e.r2 = 0;
                            e.g2 = 12 << 8;
                            e.apFirst(x1, y1, 0, 0);
                            Effect e2 = new Effect(9, 40 + 80 + 30 * lv1, 40, apc);
                            e2.setColor1(255, 255, 255);
                            e2.r2 = 0;
                            e2.g2 = -1;
                            e2.apFirst(x1, y1, 0, 0);
                        }
                    // stcnt 1 is the last wind-up frame.
                    if (stcnt == 1) {
                        apc.applet.flashField(180); // White screen
                    }
                    // As in id 35, the added 1000 keeps the dividend positive for %.
                    if (stcnt <= 0 && (1000 + cnt - shcnt) % 25 == 0) {
                        apc.mySound.playWave(apc.wvid, 3,
                                (shcnt > 20 * 3 ? 20 : 21),
                                (shcnt > 0 ? 0.8 : 0.6 - cnt * 0.003));
                    }
                    if (stcnt <= 0 && (1000 + cnt - shcnt) % 9 == 0) {
                        apc.applet.camera
                                .vibrate(shcnt > 0 ? 4 + lv1 * 2 : (4 + lv1 * 2)
                                        * (180 - cnt) / 180);
                    }
                    if (stcnt <= 0 && shcnt > 0) {
                        lvf = (magicCons << 16) / 144;
                        if (shcnt % 9 == 0) {
                            getTamaInstance(id, lv1).appear(x1, y1, 0, 10,
                                    _c.id, apc, this);
                            Effect e = new Effect(9, 60 + 120 + lv1 * 40, 60, apc);
                            e.setColor1(128, 255, 255);
                            e.r2 = 4;
                            e.g2 = 20 << 8;
                            e.apFirst(x1, y1, 0, 0);
                        }
                    }
                    // cnt-- cancels the increment, so cnt stands still while drops fall and the
                    // 180-frame tail starts only after them.
                    if (shcnt > 0)
                        cnt--;
                    if (cnt >= 180)
                        cnt = -1;
                }
                break;
            }
            case 51:
                if (attack)
                    r = typicalWayShot(sx, sy, 3 + lv1 * 0.5, 0, lv, 30, 1, 1);
                break;
            case 52: {
                if (cnt <= 1) {
                    if (!attack)
                        cnt = 0;
                    else {
                        Effect e = new Effect(9, 60 * 2 + lv1 * 40, 18, apc);
                        e.setColor1(255, 255, 255);
                        e.r2 = 4;
                        e.g2 = 40 << 8;
                        e.apFirst(x, y, 0, 0);
                        effect = e;
                        // sn is the opening scale of the emitter ring, starting closed.
                        sn = 0;
                        // shcnt starts at 300 here.
                        shcnt = 300;
                    }
                } else {
                    // The search point is 110 units out at angle this.r, mirrored horizontally
                    // when facing left.
                    MyChara mc = apc.applet.searchEnemy(x + ((int) ((110 << 16) * Math.cos(this.r)))
                            * (toRight ? 1 : -1), y + ((int) ((110 << 16) * Math.sin(this.r))), _c.id, 500 * 500);
                    if (mc != null) {
                        // The ring spacing f shrinks with level: 30, 26 or 22 units before
                        // scaling.
                        int f = 30 - lv1 * 4;
                        for (int j = 0; j < 1 + lv * 2; j++) {
                            // Each emitter fires on about 1.5% of frames.
                            if (Random.d() > 0.015)
                                continue;
                            int x1 = x;
                            int y1 = y;
                            int id1 = (int) (Random.d() * 10);
                            if (j > 0) {
                                double ir = _getMagicalR(j - 1);
                                // Emitters after the first sit (j + 1) * f units out, scaled by
                                // sn, which ramps the ring open and shut.
                                x1 += (int) (Math.cos(ir) * (j + 1 << 16) * sn * f);
                                y1 += (int) (Math.sin(ir) * (j + 1 << 16) * sn * f);
                            }
                            double cos = (mc.x - x1) / 65536.0;
                            double sin = (mc.y - y1) / 65536.0;
                            double a = 1 / Math.sqrt(cos * cos + sin * sin);
                            double cos2 = cos * a, sin2 = sin * a;
                            Tama tt = getTamaInstance(id, id1);
                            if (id1 <= 2) {
                                tt.appear(x1, y1, cos2 * (3 + id1 * 2), sin2 * (3 + id1 * 2),
                                        _c.id, apc, this);
                            } else if (id1 == 3 || id1 == 5) {
                                int n = id1;
                                for (int i = 0; i < n; i++) {
                                    // Fans of n shots spaced 2 / (2 + n) rad apart: -0.4, 0 and
                                    // 0.4 for n = 3, and steps of about 0.286 for n = 5.
                                    double r1 = (i - n / 2) * 2.0 / (2 + n);
                                    double cos1 = Math.cos(r1);
                                    double sin1 = Math.sin(r1);
                                    tt.appear(x1, y1, 5 * (cos2 * cos1 - sin2
                                            * sin1), 5 * (cos2 * sin1 + sin2
                                            * cos1), _c.id, apc, this);
                                    // A fresh instance is fetched for every further appear(),
                                    // never after the last one.
                                    if (i + 1 < n)
                                        tt = getTamaInstance(id, id1);
                                }
                            } else if (id1 == 4 || id1 == 6) {
                                int n = id1 - 1;
                                for (int i = 0; i < n; i++) {
                                    // A line of n shots with speeds from 5 - n / 2 upward: 4, 5, 6
                                    // for id1 4, and 3 to 7 for id1 6.
                                    tt.appear(x1, y1, (5 + i - (n / 2)) * cos2,
                                            (5 + i - (n / 2)) * sin2, _c.id,
                                            apc, this);
                                    if (i + 1 < n)
                                        tt = getTamaInstance(id, id1);
                                }
                            } else {
                                double spd = 5;
                                tt.appear(x1, y1, cos2 * spd, sin2 * spd,
                                        _c.id, apc, this);
                            }
                            // effect
                            Effect e = new Effect(9, 65, 24, apc);
                            e.setColor1(255, 255, 255);
                            e.r2 = 4;
                            e.g2 = 8 << 8;
                            e.apFirst(x1, y1, 0, 0);
                        }
                    }
                    if (cnt % 40 == 0) {
                        apc.mySound.playWave(apc.wvid, 3, 15, 1);
                    }
                    lvf = 26000;
                    // Above 1000000 of cnsp, sn ramps to 1 over 16 frames; below it, sn shrinks by
                    // 1/30 a frame but never goes under about 0.033.
                    if (cnsp < 1000000) {
                        sn -= (sn > 0.03333333333 ? 0.0333333333333 : 0);
                    } else if (cnt < 16)
                        sn = cnt * 0.0625;
                    else
                        sn = 1;
                    // Costs 26000 a frame, and ends once cnsp drops under 80000.
                    if (cnsp < 80000) {
                        cnt = -1;
                        shcnt = 0;
                    }
                }
                break;
            }
            case 53:
                if (attack) {
                    _rdetect();
                    int num = 3 + lv1 * 2;
                    for (int i = 0; i < num; i++) {
                        getTamaInstance(
                                id,
                                0)
                                .appear(x, y, cs * (i + 1) * (50.0) / (num + 10), sn * (i + 1) * (50.0) / (num + 10), _c.id, apc, this);
                    }
                    apc.mySound.playWave(apc.wvid, 2, 11, 1);
                    Effect e = new Effect(9, 14 + 6 + lv1 * 5, 24, apc);
                    e.setColor1(128, 255, 255);
                    e.r2 = 2;
                    e.g2 = 6 << 8;
                    e.apFirst(x, y, 0, 0);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 54: {
                if (cnt <= 1 ) {
                    if (attack) {
                        _c.setBarrier(1, 960, 1024);
                        apc.mySound.playWave(apc.wvid, 3, 8, 1);
                        r = magicCons;
                        cnt = 60;
                    } else
                        cnt = 0;
                } else if (_c.brrTime > 0)
                    cnt = 60 + 240;
                else if (_c.brrTime < -35)
                    cnt = 60;
                else if (cnt >= 360)
                    cnt = -1;
                break;
            }
            case 55: {
                if (cnt <= 1) {
                    stcnt = 30;
                    if (attack) {
                        Effect e = new Effect(10, 80 + lv1 * 40, 30, apc);
                        e.setColor1(96, 96, 96);
                        e.r2 = 3;
                        e.g2 = (13 + lv1 * 3) << 8;
                        e.apFirst(x, y, 0, 0);
                        effect = e;
                    } else
                        cnt = 0;
                } else if (stcnt <= 0) {
                    // cnt 31 is the first frame after the 30-frame wind-up.
                    if (cnt == 30 + 1) {
                        AttackField af = new AttackField(apc);
                        af.mcurrent = this;
                        int flnm = 60 * 2 + lv1 * 20;
                        af.appear(4, x, y, flnm, 20 + lv1 * 8,
                                20, _c.id);
                        Effect e = new Effect(7, flnm, 20, apc);
                        e.apFirst(x, y, 0, 0);
                        r = magicCons;
                        apc.applet.randomDot(x, y, Color.WHITE, Color.WHITE,
                                Color.WHITE, Color.WHITE, 80 + lv1 * 16, 12, 30 + lv1 * 10, 8 + lv1 * 2, 0.0);
                        apc.mySound.playWave(apc.wvid, 3, 7, 1);
                        apc.mySound.playWave(apc.wvid, 3, 7, 1);
                        shcnt = 100;
                        // Number of follow-up blasts: 3, 6 or 10 by level.
                        sn = lv == 1 ? 3 : lv == 2 ? 6 : 10;
                    }
                    if (cnt == 45) {
                        double r1 = Random.d() * 3.141592653589793 * 2.0;
                        // This local rr shadows the field rr, which is left alone here. The sum of
                        // two random numbers puts blasts nearer the middle of the area.
                        double rr = (Random.d() + Random.d()) * ((60 + lv1 * 14) << 16);
                        int x1 = x + (int) (rr * Math.cos(r1));
                        int y1 = y + (int) (rr * Math.sin(r1));
                        AttackField af = new AttackField(apc);
                        af.mcurrent = this;
                        int flnm = 60 + (int) (Random.d() * 30);
                        af.appear(4, x1, y1, flnm, 16, 3, _c.id);
                        Effect e = new Effect(7, flnm, 4, apc);
                        e.apFirst(x1, y1, 0, 0);
                        apc.applet.randomDot(x1, y1, Color.WHITE, Color.WHITE,
                                Color.WHITE, Color.WHITE, 50 + lv1 * 18, 12,
                                17 + lv1 * 3,
                                7 + lv1 * 2, 0.0);
                        apc.mySound.playWave(apc.wvid, 3, 7, 1);
                        sn--;
                        // Winding cnt back by k makes cnt 45 come round again k - 1 frames later;
                        // lv1 0 waits 3 to 14 frames. With sn used up, cnt runs on to 46 and ends.
                        if (sn > 0.5)
                            cnt -= (int) (Random.d() * (12 - lv1 * 3) + 3);
                    }
                    // The spell ends at cnt 46, once no wind-back happened at 45.
                    if (cnt == 46) {
                        shcnt = 0;
                        cnt = -1;
                    }
                }
                break;
            }
            case 56:
                if (attack) {
                    r = typicalWayShot(sx, sy, 4, 0, id, 0, 1 + lv * 2, 45 - lv
                            * 10, 0, 1);
                    double spd = 2;
                    double vx = spd * cs;
                    double vy = spd * sn;
                    for (int i = 0; i < lv * 2; i++) {
                        double vr = Math.toRadians((45 - lv * 10)
                                * ((i + 1) / 2 * ((i & 1) == 0 ? +1 : -1) + 0.5));
                        double cs1 = Math.cos(vr);
                        double sn1 = Math.sin(vr);
                        getTamaInstance(id, 1).appear(x, y, vx
                                * cs1 - vy * sn1, vx * sn1 + vy * cs1, _c.id,
                                apc, this);
                    }
                }
                break;
            case 57: {
                if (attack) {
                    int num = (3 + lv * 3);
                    r = typicalWaveShot(sx, sy, 4, 0, 0, num, 0, 1);
                    double spd = 2;
                    double vx = spd * cs;
                    double vy = spd * sn;
                    for (int i = 0; i < num; i++) {
                        // The extra shots sit half a step off the wave's own angles.
                        double ast = 2 * Math.PI * (i + 0.5) / num;
                        double cos = Math.cos(ast);
                        double sin = Math.sin(ast);
                        getTamaInstance(id, 1).appear(x, y, vx * cos - vy
                                * sin, vx * sin + vy * cos, _c.id, apc, this);
                    }
                }
                break;
            }
            case 58: {
                if (cnt <= 1) {
                    stcnt = 30;
                    if (attack) {
                        Color cr = new Color(0xff, 0xc0, 0x00);
                        apc.applet.randomDotD(x, y, Color.RED, Color.RED, cr,
                                cr, 10 + lv1 * 5, 30, 3, 10 + lv1 * 3);
                    } else
                        cnt = 0;
                } else if (stcnt == 0 + 1) {
                    _rdetect();
                    // Two frames per whole unit of cnsp. At 32767 per frame (just under half a
                    // unit) that pays back about one unit per two frames.
                    shcnt = cnsp >> 15;
                } else if (stcnt <= 0) {
                    if ((cnt & 1) != 0) {
                        apc.mySound.playWave(
                                apc.wvid,
                                3,
                                2,
                                lv == 1 ? 0.65 : (lv == 2 ? 0.75 : 0.85));
                    }
                    // turn the aim gradually toward the detected direction
                    rr = toRight ? rr : Math.PI - rr;
                    while (this.r - rr > Math.PI)
                        this.r -= 2 * Math.PI;
                    while (rr - this.r > Math.PI)
                        this.r += 2 * Math.PI;
                    // Moves fifteen sixteenths of the way toward rr each frame after the same
                    // short-way unwrap as id 38.
                    this.r = (this.r + rr * 15) * 0.0625;
                    _rdetect();
                    if (cnt % (4 - lv1) == 0) {
                        Tama ta = getTamaInstance(id, (int) (Random.d() * 7));
                        double spd = 7 + lv1 * 1.2;
                        ta.appear(x, y, spd * cs - (Random.d() - 0.5) * 4
                                * sn, spd * sn + (Random.d() - 0.5) * 4
                                * cs, _c.id, Random.d() * 60,
                                apc, this);
                    }
                    lvf = 32767;
                    if (shcnt <= 0 || cnsp < (1 << 16)) {
                        // Ends when the budget is spent or cnsp falls under one unit.
                        shcnt = 0;
                        cnt = -1;
                    }
                }
                break;
            }
            case 59:
                if (cnt <= 1) {
                    // pose is chosen only when stcnt is 0. Waiting frames reset stcnt to 30 and
                    // then run it down, so a repeated waiting frame keeps the first choice.
                    if (stcnt == 0)
                        if (cnsp > (100 << 16)) {
                            pose = 3;
                        } else
                            pose = 2;
                    stcnt = 30;
                    if (attack) {
                        Effect e = new Effect(10, 60 + lv1 * 16, 30, apc);
                        e.setColor1(255, 255, 0);
                        e.r2 = 1;
                        e.g2 = 5 << 8;
                        e.apFirst(x, y, 0, 0);
                        effect = e;
                    } else
                        cnt = 0;
                } else if (stcnt == 0 + 1) {
                    shcnt = 300;
                    _rdetect();
                } else if (stcnt <= 0) {
                    rr = toRight ? rr : Math.PI - rr;
                    while (this.r - rr > Math.PI)
                        this.r -= 2 * Math.PI;
                    while (rr - this.r > Math.PI)
                        this.r += 2 * Math.PI;
                    this.r = (this.r + rr * 15) * 0.0625;
                    _rdetect();
                    if (shcnt % (3) == 0) {
                        double ast = (Random.d() - 0.5)
                                * (1.8 + lv1 * 0.3);
                        getTamaInstance(id, lv1).appear(x, y,
                                (1.8 + lv1 * 0.3) * cs - sn * ast,
                                (1.8 + lv1 * 0.3) * sn + cs * ast,
                                _c.id, apc, this);
                        apc.mySound.playWave(apc.wvid, 2, 14, 0.35);
                    }
                    if ((shcnt & 15) == 0) {
                        Effect e = new Effect(9, 40 + lv * 7, 36, apc);
                        e.setColor1(255, 255, 128);
                        e.r2 = 0;
                        e.g2 = -1;
                        e.apFirst(x, y, 0, 0);
                    }
                    // Adding 21 offsets this 32-frame pulse from the 16-frame one above.
                    if (((shcnt + 21) & 31) == 0) {
                        Effect e = new Effect(10, 60 + lv1 * 16, 20, apc);
                        e.setColor1(255, 255, 0);
                        e.r2 = 1;
                        e.g2 = 5 << 8;
                        e.apFirst(x, y, 0, 0);
                        effect = e;
                    }
                    // 90000 a frame is about 1.37 units, and the spell ends below 300000, about
                    // 4.58 units.
                    lvf = 90000;
                    if (cnsp < 300000) {
                        shcnt = 0;
                        cnt = -1;
                    }
                }
                break;
            case 60:
                if (attack) {
                    r = typicalShot(sx, sy, 3.6, 0, 0, 1);
                }
                break;
            case 61: {
                if (cnt <= 1) {
                    stcnt = 60 * 3;
                    if (!attack)
                        cnt = 0;
                } else {
                    int x1 = x + (64 * (toRight ? 1 << 16 : -1 << 16));
                    int y1 = y - (250 * 65536);
                    if (cnt <= 90) {
                        if (cnt % 9 == 0) {
                            Effect e = new Effect(9, 100 + lv1 * 50, 20, apc);
                            e.setColor1(32, 0, 96);
                            e.r2 = 1;
                            e.g2 = 14 + lv1 * 4 << 8;
                            e.apFirst(x1, y1, 0, 0);
                            Effect e2 = new Effect(10, 10 + lv1 * 3, 20, apc);
                            e2.setColor1(32, 0, 96);
                            // Inner effect on the caster; the outer one sits 64 units ahead and
                            // 250 up.
                            e2.r2 = 1;
                            e2.g2 = 3 << 8;
                            e2.apFirst(x, y, 0, 0);
                        }
                    }
                    if (cnt == 90) {
                        getTamaInstance(id, lv1).appear(x1, y1,
                                toRight ? 0.008 : -0.008, 0.03, _c.id, apc, this);
                        Effect e2 = new Effect(9, 150 + lv1 * 50, 20, apc);
                        e2.setColor1(32, 0, 96);
                        e2.r2 = 4;
                        e2.g2 = 28 + lv1 * 8 << 8;
                        e2.apFirst(x1, y1, 0, 0);
                        r = magicCons;
                        apc.mySound.playWave(apc.wvid, 2, 1, 1);
                    }
                    // stcnt reaches 0 at the end of cnt 180, so shcnt counts from cnt 181 and the
                    // spell ends at cnt 221.
                    if (cnt == 180)
                        shcnt = 40;
                    if (stcnt <= 0 && shcnt <= 0)
                        cnt = -1;
                }
                break;
            }
            case 62: {
                if (cnt <= 1) {
                    stcnt = 180;
                    if (!attack)
                        cnt = 0;
                    else {
                        int x1 = x;
                        int y1 = y;
                        Effect e = new Effect(13, 200 + lv1 * 20, 180, apc);
                        e.apFirst(x1, y1, 0, 0);
                    }
                } else {
                    // tt is 0 at cnt 150, thirty frames before the 180-frame wind-up ends.
                    int tt = cnt - 180 + 30;
                    if (tt == 0) {
                        Effect e = new Effect(14, 1000, 73, apc);
                        e.r1 = lv;
                        e.apFirst(x, y, 0, 0);
                    }
                    if (tt >= 0 && tt <= 60 && tt % 10 == 0) {
                        apc.mySound.playWave(apc.wvid, 3, 17, 1);
                    }
                    // Shake rises with tt up to 44, holds at 20 to tt 150, then falls by one every
                    // three frames.
                    if (tt < 10)
                        ; // silent
                    else if (tt <= 150)
                        apc.applet.camera.vibrate(tt < 50 ? tt - 5 : 20);
                    else if (tt < 60 * 3 + 30)
                        apc.applet.camera.vibrate(20 - (tt - 150) / 3);
                    // attackField is created at tt 30, above the tt >= 30 block, so it exists on
                    // the first frame it is grown. Moving this below would use it before it is
                    // set.
                    if (tt == 30) {
                        attackField = new AttackField(apc);
                        attackField.mcurrent = this;
                        attackField.appear(
                                6,
                                x,
                                y,
                                30 * 3,
                                lv1 == 0 ? 32
                                        : (lv1 == 1 ? 42 : 60),
                                60, _c.id);
                        r = magicCons;
                        shcnt = 180;
                    }
                    if (tt >= 30) {
                        // The field widens 10 a frame until tt 60 and 20 after; its damage is
                        // raised once at tt 45.
                        attackField.d += (tt < 60 ? 10 : 20);
                        if (tt == 45) {
                            attackField.dmg = (lv1 == 0 ? 9 : lv1 == 1 ? 12 : 16);
                        }
                        // 40 frames after the field appears it is released from this spell.
                        if (tt == 30 + 40)
                            attackField.mcurrent = null;
                        if (shcnt <= 0)
                            cnt = -1;
                    }
                }
                break;
            }
            case 63:
                if (attack) {
                    // The cast covers the whole product before >> 16. For example 20 units of cnsp
                    // with magicCons 10 at lv1 0 gives 131072 * 4 >> 16 = 8 shots. magicCons must
                    // not be 0 here.
                    int num = (int) (cnsp / magicCons * (4 + lv1 * 1.5)) >> 16;
                    for (int i = 0; i < num; i++) {
                        Tama ta = getTamaInstance(id, 0);
                        ta.appear(x, y, (Random.d() - 0.5) * (num + 10) * 0.7,
                                (Random.d() - 0.8) * 7.0, _c.id, apc, this);
                    }
                    Effect e = new Effect(9, num * 4, 8, apc);
                    e.setColor1(255, 192, 255);
                    e.r2 = 2;
                    e.g2 = 5 << 8;
                    e.apFirst(x, y, 0, 0);
                    apc.mySound.playWave(apc.wvid, 2, 13, lv == 1 ? 0.8
                            : (lv == 2 ? 0.9 : 1));
                    // Leaves 130000, about 1.98 units, of cnsp.
                    lvf = cnsp - 130000;
                    cnt = -1;
                }
                break;
            case 64: {
                if (cnt <= 1) {
                    // Eight-frame wind-up before the burst.
                    stcnt = 8;
                    if (attack) {
                        Effect e = new Effect(10, 18 + lv1 * 4, 8, apc);
                        e.setColor1(255, 192, 192);
                        e.r2 = 1;
                        e.g2 = 4 << 8;
                        e.apFirst(x, y, 0, 0);
                    } else {
                        cnt = 0;
                    }
                } else if (stcnt <= 0) {
                    _rdetect();
                    int num = lv == 1 ? 5 : (lv == 2 ? 9 : 15);
                    double v = 4 + lv1 * 1.5;
                    for (int i = 0; i < num; i++) {
                        // Each shot gets a random push of up to v + 1 in a random direction on top
                        // of the aim.
                        double ar = Random.d() * 3.141592653589793 * 2.0;
                        double xr = Random.d() * (v + 1);
                        Tama ta = getTamaInstance(id, 0);
                        ta.appear(x, y, cs * v + Math.cos(ar) * xr, sn
                                * v + Math.sin(ar) * xr, _c.id, apc, this);
                    }
                    Effect e = new Effect(9, num * 4, 8, apc);
                    e.setColor1(255, 192, 192);
                    e.r2 = 2;
                    e.g2 = 5 << 8;
                    e.apFirst(x, y, 0, 0);
                    apc.mySound.playWave(apc.wvid, 2, 12, lv == 1 ? 0.8
                            : (lv == 2 ? 0.9 : 1));
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            case 65:
                if (cnt <= 1) {
                    if (attack) {
                        r = magicCons;
                    } else
                        cnt = 0;
                } else {
                    if (cnt % 75 == 0) {
                        // lv 1 gives only the inner three emitters; lv 2 and 3 add 2 or 4 on an
                        // outer ring.
                        int num = 1 + lv * 2;
                        double vr = 0.12;
                        // rotation by 120 degrees
                        double cc = -0.5, scc = 0.8660254;
                        double cos = Math.cos(cnt * vr);
                        double sin = Math.sin(cnt * vr);
                        for (int i = 0; i < 3; i++) {
                            // Searches about 45.8 units out (3000000 / 65536) and fires from 36
                            // units out.
                            MyObj2 mc = apc.applet.searchEnemy(_c.x
                                    + (int) (cos * 3000000), _c.y
                                    + (int) (sin * 3000000), _c.id);
                            if (mc != null) {
                                Tama mt = getTamaInstance(id, (int) (Random.d() * 8));
                                double cos2 = (mc.x - _c.x) / 65536.0 - (cos * 36);
                                double sin2 = (mc.y - _c.y) / 65536.0 - sin * 36;
                                double r2 = 1 / Math.sqrt(cos2 * cos2 + sin2 * sin2);
                                double spd = 7;
                                mt.appear(_c.x + (int) (cos * 36 * 65536.0),
                                        _c.y + (int) (sin * 36 * 65536.0), cos2 * r2
                                                * spd, sin2 * r2 * spd, _c.id, apc,
                                        this);
                            }
                            double ocos = cos;
                            cos = ocos * cc - sin * scc;
                            sin = ocos * scc + sin * cc;
                        }
                        if (num > 3) {
                            num -= 3;
                            double bcos = Math.cos(6.283185307179586 / num);
                            double bsin = Math.sin(6.283185307179586 / num);
                            // The outer ring turns the other way, at 0.08 rad per frame, and
                            // searches about 91.6 units out.
                            cos = Math.cos(-cnt * 0.08);
                            sin = Math.sin(-cnt * 0.08);
                            for (int i = 0; i < num; i++) {
                                MyObj2 mc = apc.applet.searchEnemy(_c.x
                                        + (int) (cos * 6000000), _c.y
                                        + (int) (sin * 6000000), _c.id);
                                if (mc != null) {
                                    Tama mt = getTamaInstance(id, (int) (Random.d() * 8));
                                    double cos2 = (mc.x - _c.x) / 65536.0
                                            - (cos * 64);
                                    double sin2 = (mc.y - _c.y) / 65536.0 - sin * 64;
                                    double r2 = 1 / Math
                                            .sqrt(cos2 * cos2 + sin2 * sin2);
                                    double spd = 7;
                                    mt.appear(_c.x + (int) (cos * 64 * 65536.0),
                                            _c.y + (int) (sin * 64 * 65536.0), cos2
                                                    * r2 * spd, sin2 * r2 * spd,
                                            _c.id, apc, this);
                                }
                                double ocos = cos;
                                cos = ocos * bcos - sin * bsin;
                                sin = ocos * bsin + sin * bcos;
                            }
                        }
                    }
                    if (cnt >= 1200)
                        cnt = -1;
                    if (cnt % 180 == 0)
                        apc.mySound.playWave(apc.wvid, 3, 15, 0.8);
                }
                break;
            case 66: {
                if (cnt <= 1) {
                    // Ten-frame wind-up before the aimed shots.
                    stcnt = 10;
                    if (attack) {
                        Effect e = new Effect(10, 30 + lv1 * 10, 10, apc);
                        e.setColor1(0, 128, 255);
                        e.r2 = 3;
                        e.g2 = 4 << 8;
                        e.apFirst(x, y, 0, 0);
                    } else {
                        cnt = 0;
                    }
                } else {
                    // First frame after the 10-frame wind-up; shots then fire at shcnt 70, 50, 30
                    // and 0.
                    if (cnt == 10 + 1)
                        shcnt = 70;
                    if (stcnt <= 0 && (shcnt == 70 || shcnt == 50 || shcnt == 30 || shcnt == 0)) {
                        _rdetect();
                        MyChara mc = apc.applet.searchEnemy(x + (int) (cs * (70 << 16)), y + (int) (sn * (70 << 16)), _c.id, 70*70);
                        if (mc != null) {
                            // A target with bit 2 of boundFlag set and a positive y2 is predicted
                            // with no vertical speed.
                            double r2 = MyChara.getPredictionR((mc.x - x) / 65536.0, (mc.y - y) / 65536.0, mc.x2, (mc.boundFlag & 2) != 0 && mc.y2 > 0 ? 0 : mc.y2, 7);
                            cs = Math.cos(r2);
                            sn = Math.sin(r2);
                        }
                        getTamaInstance(id, lv1 * 4 + (shcnt == 70 ? 0 : shcnt == 50 ? 1 : shcnt == 30 ? 2 : 3)).appear(x, y, cs * 7.0, sn * 7.0, _c.id, apc, this);
                        // The last shot costs double, so the four shots cost 1/5 + 1/5 + 1/5 + 2/5
                        // of magicCons.
                        lvf = (magicCons << (shcnt == 0 ? 17 : 16)) / 5;
                        apc.mySound.playWave(apc.wvid, 2, 0, shcnt == 0 ? 1 : 0.9);
                        if (shcnt == 30) {
                            apc.applet.randomDotD(x, y, new Color(0, 192, 255), Color.WHITE, new Color(0, 128, 192), Color.WHITE, 12, 30, 10, 10 + lv1 * 5);
                        }
                    }
                    if (stcnt <= 0 && shcnt == 0) {
                        cnt = -1;
                    }
                }
                break;
            }
            case 69:
                if (attack) {
                    r = typicalShot(sx, sy, 5, 0, 0, 0.8);
                }
                break;
            case 70:
                if (attack) {
                    r = typicalShot(sx, sy, 4, 0, 0, 0.7);
                }
                break;
            case 71:
                if (attack) {
                    r = typicalShot(sx, sy, 4, 0, 0, 0.8);
                }
                break;
            case 72:
                if (attack) {
                    r = typicalWayShot(sx, sy, 4, 0, id, 1, 3, 30, 0, 0.8);
                }
                break;
            case 73:
                if (attack) {
                    r = typicalShot(sx, sy, 6, 0, 0, 0.7);
                }
                break;
            case 74:
                if (attack) {
                    _rdetect();
                    getTamaInstance(id, 1).appear(x, y, 4.0 * cs, 4.0 * sn - 4.0, _c.id, Random.d() * 60, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 0.8);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            case 75: {
                if (attack) {
                    _rdetect();
                    int x1 = x + (int) (cs * (100 << 16));
                    int y1 = y + (int) (sn * (100 << 16));
                    getTamaInstance(id, 1).appear(x1, y1,
                            0, 0, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 0.8);
                    Effect e = new Effect(10, 40, 12, apc);
                    e.setColor1(255, 240, 255);
                    e.r2 = 4;
                    e.g2 = 3 << 8;
                    e.apFirst(x1, y1, 0, 0);
                    r = magicCons;
                    cnt = -1;
                }
                break;
            }
            default:
                cnt = -1;
                break;
            }
        } else {

            switch (id) {
            case 76:
                if (attack) {
                    r = typicalShot(sx, sy, 5, 0, 77, 0, 0, 1);
                }
                break;
            case 77:
                if (attack) {
                    r = typicalWayShot(sx, sy, 4, 0, 77, 0, 3, 30, 0, 1);
                }
                break;
            case 78:
                if (attack) {
                    Tama mt = getTamaInstance(77, 1);
                    double dx = 0, dy = 0;
                    if (mc1 != null) {
                        dx = (mc1.x - x) / 65536.0;
                        dy = (mc1.y - y) / 65536.0;
                    }
                    double spd;
                    // spd is the flight time of a shot launched at -10 under an acceleration of
                    // 0.12 a frame (8.333 = 1 / 0.12, 0.24 = 2 * 0.12), so dx / spd lands it dx
                    // away. With dy = 0 it is 166.7 frames. If the height cannot be reached, a
                    // flight time of 160 is used.
                    if (100 + 0.24 * dy < 0) {
                        spd = 160.0;
                    } else {
                        spd = (10 + Math.sqrt(100 + 0.24 * dy)) * 8.3333333333333;
                    }
                    mt.appear(x, y,
                            dx / spd + (Random.d() - 0.5) * (Random.d() - 0.5)
                                    * 3, -10, _c.id, apc, null);
                    apc.mySound.playWave(apc.wvid, 2, 2, 1);
                    apc.applet.randomDot(x, y, 0, -8, Color.RED, Color.BLACK,
                            Color.WHITE, Color.RED, 8, 20, 4, 8, -0.2);
                    r = 1;
                    cnt = -1;
                }
                break;
            case 79:
                if (attack) {
                    r = typicalShot(sx, sy, 3.5, 0, 77, 0, 0, 1);
                }
                break;
            case 80: {
                if (cnt <= 1) {
                    if (attack) {
                        r = 51;
                        shcnt = 80 + lv1 * 8;
                    } else
                        cnt = 0;
                } else {
                    // Volleys come when shcnt is at least 16 and leaves 7 modulo 24 - 4 * lv1.
                    // That gives 79, 55 and 31 at lv1 0; 87, 67, 47 and 27 at lv1 1; and 87, 71,
                    // 55, 39 and 23 at lv1 2.
                    if (shcnt >= 4 * 4 && shcnt
                            % (24 - lv1 * 4) == 7) {
                        double dx = 0, dy = 0;
                        if (mc1 != null) {
                            dx = (mc1.x - x) / 65536.0;
                            dy = (mc1.y - y) / 65536.0;
                        }
                        double spd;
                        if (144 + 0.24 * dy < 0) {
                            spd = 180.0;
                        } else {
                            // Same flight-time rule as id 78 with a launch speed of 12.
                            spd = (12 + Math.sqrt(144 + 0.24 * dy)) * 8.3333333333333;
                        }
                        double inv = 1.0 / spd;
                        double vx = dx * inv;
                        double num = 9;
                        for (int i = 0; i < num; i++) {
                            Tama mt = getTamaInstance(77, 1);
                            mt.appear(x, y, dx * inv
                                    + (Random.d() - 0.5) * (Random.d() - 0.5)
                                    * 14, -12 + (Random.d() - 0.5)
                                    * (Random.d() - 0.5) * 12, _c.id, apc, null);
                        }
                        apc.mySound.playWave(apc.wvid, 3, 2, 1);
                        apc.mySound.playWave(apc.wvid, 3, 2, 1);
                        apc.applet.randomDot(x, y, 0, -10, Color.RED,
                                Color.BLACK, Color.WHITE, Color.RED, 32,
                                30, 4 * 2, 12, -0.15);
                        apc.applet.camera.vibrate(30);
                    } else if ((shcnt & 3) != 0) {
                        apc.mySound.playWave(apc.wvid, 3, 2, 0.30);
                    }
                    if (shcnt <= 1)
                        cnt = -1;
                }
                break;
            }
            case 81:
                if (attack) {
                    r = typicalShot(sx, sy, 3.5, 0, 77, 2, 1, 1);
                }
                break;
            case 82:
                if (attack) {
                    _c.setBarrier(165, 1800, 1);
                    apc.mySound.playWave(apc.wvid, 3, 8, 1);
                    r = 51;
                    cnt = -1;
                }
                break;
            case 83:
                if (attack) {
                    r = typicalShot(sx, sy, 3.8, 0, 77, 3, 0, 1);
                    double vx = 3.8 * cs;
                    double vy = 3.8 * sn;
                    double ivy = 20;
                    Tama mt = getTamaInstance(77, 4);
                    // Trailing shots start behind the lead by vx * 327670, about five frames of
                    // travel, and differ only in their last number: 0, 20 or 40.
                    mt.appear(x - (int) (vx * 327670.0), y - (int) (vy
                            * 327670.0), vx, vy, _c.id, 0.0, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (vx * 327670.0), y - (int) (vy
                            * 327670.0), vx, vy, _c.id, ivy, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (vx * 327670.0), y - (int) (vy
                            * 327670.0), vx, vy, _c.id, ivy * 2, apc, this);
                }
                break;
            case 84:
                if (attack) {
                    _rdetect();
                    double spd = 3.8;
                    double vx = spd * cs;
                    double vy = spd * sn;
                    Tama mt;
                    mt = getTamaInstance(77, 3);
                    mt.appear(x, y, vx, vy, _c.id, apc, this);
                    double ivy = 20;
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (vx * 327670.0), y - (int) (vy
                            * 327670.0), vx, vy, _c.id, 0.0, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (vx * 327670.0), y - (int) (vy
                            * 327670.0), vx, vy, _c.id, ivy, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (vx * 327670.0), y - (int) (vy
                            * 327670.0), vx, vy, _c.id, ivy * 2, apc, this);
                    // Side directions are not unit length: 0.707 and 0.5 make the speed 3.8 *
                    // 0.866 ≈ 3.29, at about 35 degrees either side of the aim.
                    double cs2 = spd * 0.707 * cs - spd * 0.5 * sn;
                    double sn2 = spd * 0.5 * cs + spd * 0.707 * sn;
                    mt = getTamaInstance(77, 3);
                    mt.appear(x, y, cs2, sn2, _c.id, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (cs2 * 327670.0), y - (int) (sn2
                            * 327670.0), cs2, sn2, _c.id, 0.0, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (cs2 * 327670.0), y - (int) (sn2
                            * 327670.0), cs2, sn2, _c.id, ivy, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (cs2 * 327670.0), y - (int) (sn2
                            * 327670.0), cs2, sn2, _c.id, ivy * 2, apc, this);
                    double cs3 = spd * 0.707 * cs + spd * 0.5 * sn;
                    double sn3 = -spd * 0.5 * cs + spd * 0.707 * sn;
                    mt = getTamaInstance(77, 3);
                    mt.appear(x, y, cs3, sn3, _c.id, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (cs3 * 327670.0), y - (int) (sn3
                            * 327670.0), cs3, sn3, _c.id, 0.0, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (cs3 * 327670.0), y - (int) (sn3
                            * 327670.0), cs3, sn3, _c.id, ivy, apc, this);
                    mt = getTamaInstance(77, 4);
                    mt.appear(x - (int) (cs3 * 327670.0), y - (int) (sn3
                            * 327670.0), cs3, sn3, _c.id, ivy * 2, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = 1;
                    cnt = -1;
                }
                break;
            case 85:
                if (attack) {
                    Effect e = new Effect(9, 60 + 20, 24, apc);
                    e.setColor1(255, 128, 0);
                    e.r2 = 5;
                    e.g2 = 20 << 8;
                    e.apFirst(x, y, 0, 0);
                    e = new Effect(9, 60 + 35, 24, apc);
                    e.setColor1(255, 255, 255);
                    e.r2 = 5;
                    e.g2 = 7 << 8;
                    e.apFirst(x, y, 0, 0);
                    for (int id2 = 0; id2 < 8; id2++) {
                        // Eight followers 7.5 apart in a 60 range, each tied to the caster through
                        // positionCurrent.
                        double r2 = id2 * 60.0 / 8;
                        Tama mt = getTamaInstance(77, 5);
                        mt.positionCurrent = _c;
                        mt.appear(sx, sy, 0, 0, _c.id, r2, apc, this);
                        mt = getTamaInstance(77, 6);
                        mt.positionCurrent = _c;
                        mt.appear(sx, sy, 0, 0, _c.id, r2, apc, this);
                    }
                    r = 51;
                    cnt = -1;
                }
                break;
            case 86: {
                if (cnt <= 1) {
                    if (attack) {
                        r = 51;
                        shcnt = 90;
                        for (int id2 = 0; id2 < 8; id2++) {
                            double r2 = id2 * 60.0 / 8;
                            Tama mt = getTamaInstance(77, 7);
                            mt.positionCurrent = _c;
                            mt.appear(sx, sy, 0, 0, _c.id, r2, apc, this);
                            mt = getTamaInstance(77, 8);
                            mt.positionCurrent = _c;
                            mt.appear(sx, sy, 0, 0, _c.id, r2, apc, this);
                        }
                    } else
                        cnt = 0;
                } else {
                    // 37 - 35 is 2, so the outer ring launches two frames before the final burst
                    // at shcnt 0.
                    if (shcnt == 37 - 35) {
                        for (int id2 = 0; id2 < 8; id2++) {
                            double r2 = (id2 * Math.PI) / 8 * 2;
                            double cos2 = Math.cos(r2);
                            double sin2 = Math.sin(r2);
                            Tama mt = getTamaInstance(77, 10);
                            mt.appear(_c.x + (int) (cos2 * 70 * 65536.0),
                                    _c.y + (int) (sin2 * 70 * 65536.0), cos2 * 4,
                                    sin2 * 4, _c.id, apc, this);
                        }
                    } else if (shcnt <= 0) {
                        for (int id2 = 0; id2 < 8; id2++) {
                            double r2 = (id2 * Math.PI) / 8 * 2;
                            double cos2 = Math.cos(r2);
                            double sin2 = Math.sin(r2);
                            Tama mt = getTamaInstance(77, 9);
                            int x1 = x + (int) (cos2 * 60 * 65536.0);
                            int y1 = y + (int) (sin2 * 60 * 65536.0);
                            mt.appear(x1, y1,
                                    cos2 * 4, sin2 * 4, _c.id, apc, this);
                            Effect e = new Effect(9, 60 - 20, 20, apc);
                            e.setColor1(255, 128, 0);
                            e.r2 = 5;
                            e.g2 = 8 << 8;
                            e.apFirst(x1, y1, 0, 0);
                        }
                        apc.mySound.playWave(apc.wvid, 2, 12, 1);
                        cnt = -1;
                    }
                }
                break;
            }
            case 87: {
                if (cnt <= 1) {
                    if (attack) {
                        shcnt = 120 + 90;
                        r = 101;
                        for (int id2 = 0; id2 < 8; id2++) {
                            double r2 = id2 * 60.0 / 8;
                            Tama mt = getTamaInstance(77, 7);
                            mt.positionCurrent = _c;
                            mt.appear(sx, sy, 0, 0, _c.id, r2, apc, this);
                        }
                    }
                } else {
                    if (shcnt <= 60 * 2) {
                        if (shcnt == 60 * 2) {
                            for (int id2 = 0; id2 < 8; id2++) {
                                double r2 = id2 * 60.0 / 8;
                                Tama mt = getTamaInstance(77, 11);
                                mt.positionCurrent = _c;
                                mt.appear(sx, sy, 0, 0, _c.id, r2, apc, this);
                            }
                        }
                        // Sounds every 20 frames for the first 60 of the last 120, then every 15.
                        if ((shcnt >= 60 && shcnt % 20 == 0)
                                || (shcnt < 60 && shcnt % 15 == 0)) {
                            apc.mySound.playWave(apc.wvid, 3, 29, 1);
                        }
                        if (shcnt == 0) {
                            _rdetect();
                            double spd = 3;
                            Tama mt = getTamaInstance(77, 12);
                            mt.appear(x, y, cs * spd, sn * spd,
                                    _c.id, apc, this);
                            for (int id2 = 0; id2 < 8; id2++) {
                                double r2 = id2 * 60.0 / 8;
                                Tama mt2 = getTamaInstance(77, 13);
                                // These orbit the shot just fired rather than the caster.
                                mt2.positionCurrent = mt;
                                mt2.appear(0, 0, 0, 0, _c.id, r2, apc, this);
                            }
                            apc.mySound.playWave(apc.wvid, 2, 7, 1);
                            cnt = -1;
                        }
                    }
                }
                break;
            }
            case 91:
                if (attack) {
                    getTamaInstance(78, 0).appear(x, y,
                            -2.0, -4.8, _c.id, apc, this);
                    getTamaInstance(78, 0).appear(x, y,
                            +2.0, -4.8, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = 1;
                    cnt = -1;
                }
                break;
            case 92:
                if (attack) {
                    r = typicalShot(sx, sy, 4, 0, 78,
                            (int) (Random.d() * 5) + 1, 0, 0.8);
                }
                break;
            case 93:
                if (cnt <= 1) {
                    if (attack) {
                        r = 1;
                        shcnt = 41 * 1;
                    } else
                        cnt = 0;
                } else {
                    // shcnt starts at 41, so shots go at 40, 20 and 0 with kinds 6, 7 and 8.
                    if (shcnt % (20) == 0) {
                        typicalShot(sx, sy, 4.5, 0, 78, 8 - shcnt / 20, 0,
                                0.5);
                        // Writing 1 keeps cnt at 2 between volleys.
                        if (shcnt > 0)
                            cnt = 1 + 0;
                    }
                }
                break;
            case 94:
                if (attack) {
                    _rdetect();
                    getTamaInstance(78, 9).appear(x, y, 2.2
                            * cs - 0.1 * (toRight ? 1 : -1), 2.2 * sn - 4.5,
                            _c.id, apc, this);
                    getTamaInstance(78, 9).appear(x, y, 2.2
                            * cs - 0.8 * (toRight ? 1 : -1), 2.2 * sn - 4.0,
                            _c.id, apc, this);
                    getTamaInstance(78, 9).appear(x, y, 2.2
                            * cs - 1.5 * (toRight ? 1 : -1), 2.2 * sn - 3.5,
                            _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = 1;
                    cnt = -1;
                }
                break;
            case 95:
                if (attack) {
                    _rdetect();
                    getTamaInstance(78, 9).appear(x, y, 2.8
                            * cs, 2.8 * sn - 3.5, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = 1;
                    cnt = -1;
                }
                break;
            case 96:
                if (attack) {
                    _rdetect();
                    getTamaInstance(78, 26).appear(x, y, 2.8
                            * cs, 2.8 * sn - 3.5, _c.id, apc, this);
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    r = 1;
                    cnt = -1;
                }
                break;
            case 98:
                if (cnt <= 1) {
                    if (attack) {
                        r = 1;
                        shcnt = 33;
                    } else
                        cnt = 0;
                } else {
                    // shcnt starts at 33, so shots go at 32, 24, 16, 8 and 0 with kinds 10 to 14.
                    if (shcnt % (8) == 0) {
                        typicalShot(sx, sy, 4.5, 0, 78, 14 - shcnt / 8,
                                0, 0.4);
                        if (shcnt > 0)
                            cnt = 1 + 0;
                    }
                }
                break;
            case 99:
                if (attack) {
                    r = typicalShot(sx, sy, 3, 0, 78, 15, 1, 1);
                }
                break;
            case 100:
                if (cnt <= 1) {
                    if (attack) {
                        shcnt = 200 + 100;
                        r = 101;
                        pose = 0;
                        sn = 17;
                        apc.mySound.playWave(apc.wvid, 3, 32, 1);
                        // 14*30 = 420, the same count at which the spell ends below.
                        apc.field.setTmpBackColor(new Color(0, 48, 96), 14*30);
                        apc.applet.flashField(20);
                    } else
                        cnt = 0;
                } else {
                    apc.applet.camera.vibrate(cnt > 300 ? 10 - cnt * 10 / 300 : 10);
                    if (shcnt <= 0) {
                        if (cnt > 420)
                            cnt = -1;
                    } else {
                        // sn is how many of the 17 patterns are left. The chance sn / shcnt starts
                        // near 17/300 ≈ 5.7% and reaches 1 once sn is no smaller than shcnt. From
                        // then on every frame picks, so all 17 are used by the time shcnt reaches
                        // 0.
                        if (Random.d() < (sn / shcnt)) {
                            // pick a pattern that has not been used yet (bits of pose)
                            int un;
                            // Retries until it finds an unused bit; one always exists while sn is
                            // positive. While some but not all of bits 4 to 11 (0xff0) are used, a
                            // pick outside that group is refused 60% of the time, which steers
                            // toward finishing the group.
                            do {
                                un = (int) (Random.d() * 17);
                            } while ((pose & (1 << un)) != 0
                                    || (un < 4 || un >= 12) && (pose & 0xff0) != 0
                                    && (pose & 0xff0) != 0xff0 && Random.d() < 0.6);
                            pose |= (1 << un);
                            if (un <= 1) {
                                Tama mt = getTamaInstance(78, 16);
                                mt.appear(x, y, 0, -6, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 16);
                                mt.appear(x, y, -0.8, -5.7, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 16);
                                mt.appear(x, y, 0.8, -5.7, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 16);
                                mt.appear(x, y, -1.6, -4.8, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 16);
                                mt.appear(x, y, 1.6, -4.8, _c.id,
                                        apc, this);
                            } else if (un <= 3) {
                                Tama mt = getTamaInstance(78, 17);
                                mt.appear(x, y, 0, -3.8, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 17);
                                mt.appear(x, y, -1.8, -3.5, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 17);
                                mt.appear(x, y, 1.8, -3.5, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 17);
                                mt.appear(x, y, -3.6, -2.9, _c.id,
                                        apc, this);
                                mt = getTamaInstance(78, 17);
                                mt.appear(x, y, 3.6, -2.9, _c.id,
                                        apc, this);
                            } else if (un <= 11) {
                                Tama mt = getTamaInstance(78, 18);
                                mt.appear(x, y,
                                        (Random.d() - 0.5) * 4, -5 - Random.d()
                                                * (2), _c.id, apc, this);

                            } else if (un == 12) {
                                double spd = 8;
                                for (int i = 0; i < 8; i++) {
                                    Tama mt = getTamaInstance(78, 19);
                                    mt.appear(x, y, (Random.d() - 0.5)
                                            * (spd), -7 - Random.d()
                                            * (spd / 2), _c.id, apc, this);
                                }
                            } else if (un == 13) {
                                double dr2 = 2 * Math.PI / 12;
                                double s = Random.d() * dr2;
                                for (int i = 0; i < 12; i++) {
                                    Tama mt = getTamaInstance(78, 20);
                                    mt.appear(x, y, Math.cos(i * dr2
                                            + s)
                                            * (3.5), Math.sin(i * dr2 + s)
                                            * (3.5), _c.id, apc, this);
                                }
                            } else if (un == 14) {
                                double dr2 = 2 * Math.PI / 12;
                                double s = Random.d() * dr2;
                                for (int i = 0; i < 12; i++) {
                                    Tama mt = getTamaInstance(78, 21);
                                    mt.appear(x, y, Math.cos(i * dr2
                                            + s)
                                            * (3),
                                            Math.sin(i * dr2 + s) * (3),
                                            _c.id, apc, this);
                                }
                            } else if (un == 15) {
                                double dr2 = 2 * Math.PI / 12;
                                double s = Random.d() * dr2;
                                for (int i = 0; i < 12; i++) {
                                    Tama mt = getTamaInstance(78, 22);
                                    mt.appear(x, y, Math.cos(i * dr2
                                            + s)
                                            * 4, Math
                                            .sin(i * dr2 + s) * 4, _c.id,
                                            apc, this);
                                }
                            } else if (un == 16) {
                                double dr = 60 / 8.0;
                                double s = Random.d() * dr;
                                for (int i = 0; i < 8; i++) {
                                    Tama mt = getTamaInstance(78, 23);
                                    mt.appear(x, y, 0, 0, _c.id, dr * i + s, apc, this);
                                }
                            }
                            sn--;
                        }
                    }
                }
                break;
            case 101:
                if (cnt <= 1) {
                    if (attack) {
                        shcnt = 20;
                        r = 51;
                        apc.mySound.playWave(apc.wvid, 2, 15, 1);
                    } else
                        cnt = 0;
                } else {
                    if (shcnt <= 0) {
                        apc.applet.camera.vibrate(20);
                        double du = 5, s = Random.d() * du;
                        // (16 * 3) * 4 / 16 = 12 pairs, 5 apart, spanning 60.
                        for (int i = 0; i < (16 * 3) * 4 / 16; i++) {
                            Tama mt = getTamaInstance(78, 24);
                            mt.appear(x, y, 0, 0, _c.id, du * i + s, apc, this);
                            mt = getTamaInstance(78, 25);
                            mt.appear(x, y, 0, 0, _c.id, du * i + s, apc, this);
                        }
                        // Each repeat charges one more unit and waits 40 frames; the spell ends
                        // when cnsp is under one unit.
                        if (cnsp >= (1 << 16)) {
                            r = 1;
                            shcnt = 40;
                        } else
                            cnt = -1;
                    } else {
                        apc.applet.camera.vibrate(5);
                    }
                }
                break;
            case 105:
                if (attack) {
                    r = typicalShot(sx, sy, 6, 0, 79, 0, 0, 1);
                }
                break;
            case 106:
                if (attack) {
                    r = typicalWaveShot(sx, sy, 0, (toRight ? -4 : 4), 79,
                            1, 5, 0, 1);
                }
                break;
            case 107:
            case 108:
                if (cnt <= 1) {
                    if (attack) {
                        r = 1;
                        shcnt = 31 * 1;
                        apc.mySound.playWave(apc.wvid, 2, 8, 0.9);
                        _rdetect();
                    } else
                        cnt = 0;
                } else {
                    // shcnt starts at 31, giving seven shots at 30, 25 down to 0, all along the
                    // aim taken at the start.
                    if (shcnt % (5) == 0) {
                        Tama mt = getTamaInstance(79, id == 107 ? 2 : 3);
                        mt.appear(x, y, 5 * cs, 5 * sn, _c.id, apc, this);
                        if (shcnt <= 0)
                            cnt = -1;
                    }
                }
                break;
            case 109:
                if (cnt <= 1) {
                    if (attack) {
                        r = 51;
                        shcnt = 93;
                    } else
                        cnt = 0;
                } else {
                    if (shcnt == 92) {
                        Effect e = new Effect(10, 40, 42, apc);
                        e.setColor1(64, 64, 64);
                        e.r2 = 1;
                        e.g2 = 6 << 8;
                        e.apFirst(x, y, 0, 0);
                    } else if (shcnt % (8 * 2) == 0 && shcnt <= 16 * 2) {
                        double spd = 7;
                        typicalShot(sx, sy, spd, 0, 79, 4, 1, 1);
                        if (shcnt > 0)
                            cnt = 1 + 0;
                    }
                }

                break;
            case 110: {
                if (cnt <= 1) {
                    if (attack) {
                        Effect e = new Effect(10, 80, 40, apc);
                        e.setColor1(0, 255, 255);
                        e.r2 = 1;
                        e.g2 = 16 << 8;
                        e.apFirst(x, y, 0, 0);
                        e = new Effect(10, 72, 40, apc);
                        e.setColor1(255, 255, 255);
                        e.r2 = 1;
                        e.g2 = 4 << 8;
                        e.apFirst(x, y, 0, 0);
                        shcnt = 40 * 1;
                        r = 51;
                    } else
                        cnt = 0;
                } else {
                    if (shcnt <= 0) {
                        double spd = 3;
                        typicalShot(sx, sy, spd, 0, 79, 5, 1, 1);
                    }
                }

                break;
            }
            case 111:
                if (attack) {
                    r = 51;
                    for (int id2 = 0; id2 < 5; id2++) {
                        Tama mt;
                        mt = getTamaInstance(79, 6);
                        mt.appear(x, y, 0, 0, _c.id, id2 * 12, apc, this);
                        mt = getTamaInstance(79, 7);
                        mt.appear(x, y, 0, 0, _c.id, id2 * 12, apc, this);
                    }
                    apc.mySound.playWave(apc.wvid, 2, 0, 1);
                    cnt = -1;
                }
                break;
            case 112:
                if (cnt <= 1) {
                    if (attack) {
                        r = 1;
                        shcnt = 30 * 5;
                        Effect e = new Effect(10, 50, 30, apc);
                        e.setColor1(0, 255, 208);
                        e.r2 = 1;
                        e.g2 = 16 << 8;
                        e.apFirst(x, y, 0, 0);
                    } else
                        cnt = 0;
                } else {
                    // shcnt starts at 150 and shots wait until 120, then come every third frame:
                    // 41 shots.
                    if (shcnt <= 4 * 30
                            && shcnt % 3 == 0) {
                        _rdetect();
                        Tama mt = getTamaInstance(79, 8);
                        double spd = 7.2;
                        mt.appear(x, y, spd * cs, spd * sn, _c.id, apc, this);
                        apc.mySound.playWave(apc.wvid, 3, 10, 0.40);
                        if (shcnt <= 0)
                            cnt = -1;
                    }
                }
                break;
            case 113: {
                if (cnt <= 1) {
                    if (attack) {
                        r = 151;
                        shcnt = 20 * 20 + 1;
                    } else
                        cnt = 0;
                } else {
                    if (shcnt % 20 == 0) {
                        _rdetect();
                        // Picks the pattern for this volley from shcnt / 20.
                        switch (shcnt / 20 % 1) {
                        case 0:
                        case 3: {
                            Tama mt = getTamaInstance(79, 9);
                            mt.appear(x, y, 6 * cs, 6 * sn, _c.id,
                                    apc, this);
                        }
                            break;
                        case 1: {
                            Tama mt = getTamaInstance(79, 10);
                            mt.appear(x, y, 4 * cs, 4 * sn, _c.id,
                                    apc, this);
                            mt = getTamaInstance(79, 10);
                            mt.appear(x, y, 2.828 * cs - 2.828
                                    * sn, 2.828 * sn + 2.828 * cs, _c.id, apc,
                                    this);
                            mt = getTamaInstance(79, 10);
                            mt.appear(x, y, 2.828 * cs + 2.828
                                    * sn, -2.828 * sn + 2.828 * cs, _c.id, apc,
                                    this);
                        }
                            break;
                        case 2: {
                            Tama mt = getTamaInstance(79, 10);
                            mt.appear(x, y, 6.5 * cs, 6.5 * sn,
                                    _c.id, apc, this);
                            mt = getTamaInstance(79, 10);
                            mt.appear(x, y, 5.5 * cs, 5.5 * sn,
                                    _c.id, apc, this);
                            mt = getTamaInstance(79, 10);
                            mt.appear(x, y, 4.5 * cs, 4.5 * sn,
                                    _c.id, apc, this);
                            break;
                        }
                        case 4:
                            for (int i = 0; i < 5; i++) {
                                double rcos = Math.cos(6.283185307179586 * i / 5);
                                double rsin = Math.sin(6.283185307179586 * i / 5);
                                Tama mt = getTamaInstance(79, 10);
                                mt.appear(x, y, 5 * rcos * cs - 5 * rsin * sn,
                                        5 * rcos * sn + 5 * rsin * cs, _c.id, apc, this);
                            }
                            break;
                        }
                        apc.mySound.playWave(apc.wvid, 2, 0, 1);
                        Effect e = new Effect(9, 20 * 2, 30, apc);
                        e.setColor1(128, 255, 255);
                        e.r2 = 4;
                        e.g2 = 5 << 8;
                        e.apFirst(x, y, 0, 0);
                        // Alternates kinds 11 and 12 by volley.
                        Tama mt = getTamaInstance(79, shcnt / 20 % 2 != 0 ? 11 : 12);
                        mt.appear(x, y, 0, -0.5, _c.id, apc, this);
                        if (mc1 != null)
                            mt.schY = mc1.y;
                        // apcnt rises by 16 per volley: 0 at shcnt 400, 320 at shcnt 0.
                        mt.apcnt = (400 - shcnt) / 20 * 16;
                        if (shcnt <= 0)
                            cnt = -1;
                    }
                }
                break;
            }
            case 114:
                if (attack) {
                    _c.setBarrier(120 + 20, 1800, 16 * 4);
                    apc.mySound.playWave(apc.wvid, 3, 8, 1);
                    r = 51;
                    cnt = -1;
                }
                break;
            case 115: {
                if (cnt <= 1) {
                    if (attack) {
                        r = 51;
                    }
                    else
                        cnt = 0;
                }
                else {
                    int n_bullet = 2;
                    int freq = 96;
                    if (cnt % freq == 0) {
                        // Two emitters on opposite sides of the caster, 54 units out, turning 0.11
                        // rad per frame. Each aims at an enemy found near its own point 100 units
                        // out.
                        double brr = 6.283185307179586 / n_bullet;
                        double speed = 3.7;
                        double cr = 0.11;
                        double cos2 = Math.cos(brr);
                        double sin2 = Math.sin(brr);
                        double cos = Math.cos(cnt * cr);
                        double sin = Math.sin(cnt * cr);
                        for (int i = 0; i < n_bullet; i++) {
                            MyObj2 mc = apc.applet.searchEnemy(_c.x + (int)(cos * (100 << 16)), _c.y + (int)(sin * (100 << 16)), _c.id);
                            if (mc != null) {
                                Tama mt = getTamaInstance(79, 13);
                                double r1 = ((mc.x - _c.x) / 65536.0 - (cos * 54)), r2 = ((mc.y - _c.y) / 65536.0 - (sin * 54));
                                double inv = 1 / Math.sqrt(r1 * r1 + r2 * r2);
                                mt.appear(_c.x + (int)(cos * 54 * 65536.0), _c.y + (int)(sin * 54 * 65536.0), r1 * inv * speed, r2 * inv * speed, _c.id, apc, this);
                            }
                            Effect e = new Effect(9, (5 * 6), 24, apc);
                            e.setColor1(128, 255, 255);
                            e.r2 = 0;
                            e.g2 = 3 << 8;
                            e.apFirst(x, y, 0, 0);
                            double ocos = cos;
                            cos = ocos * cos2 - sin * sin2;
                            sin = ocos * sin2 + sin * cos2;
                        }
                    }
                    if (cnt >= 900)
                        cnt = -1;
                }

                break;
            }
            default:
                break;
            }
        }

        // Every branch's cnt writes assume this later increment. Pinning cnt to N makes the next
        // frame see N + 1, which is why "hold" branches write a value one below the frame they
        // want to stay in.
        cnt++;
        if (effect != null) {
            effect.x = x;
            effect.y = y;
        }
        // stcnt counts down first and shcnt only starts once stcnt is 0. stcnt is therefore a
        // wind-up delay and shcnt a budget for what follows. A branch that sets stcnt = 30 at cnt
        // 1 sees stcnt reach 0 at the end of cnt 30, so its first post-wind-up frame is cnt 31.
        if (stcnt > 0) {
            stcnt--;
        } else if (shcnt > 0 )
            shcnt--;

        // Both amounts are fixed point with 16 fractional bits, so this is one total. For example
        // r = 90 and lvf = 8 << 10 give 5898240 + 8192 = 5906432, which is 90.125 units. An lvf of
        // 65536 or more simply carries into the whole part. r must stay below 32768 or the shift
        // overflows the int.
        return (r << 16) + lvf;
    }    
}
