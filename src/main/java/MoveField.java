/*
 * Moves a grid of 16-pixel blocks along a looping path of waypoints, and handles its drawing,
 * collision with characters, switch blocks and attack hits. Positions are 16.16 fixed point.
 * move() advances the phase and frame counters, interpolates the position and stores the per-frame
 * delta that hitRender uses to carry a standing character. Drawing and every hit test turn world
 * coordinates into block indices, clamp them to the grid and ask each Block in range. While making
 * is true, move, draw and the hit methods do nothing; only the second constructor clears it, after
 * the whole grid is built.
 */
import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;

class MoveField {

    public AppletCapsule apc;

    /**
     * Equals 1/65536, one unit of the 16.16 fixed-point coordinates.
     */
    public static final double D16 = 0.0000152587890625D;
    public int width;
    public int height;
    /**
     * Triples of (x, y, duration) per phase, with x and y in pixels and duration in frames.
     */
    public int move[];
    public int x;
    public int y;
    /**
     * Offset subtracted from every interpolated position, in 16.16.
     */
    public int cX;
    public int cY;
    public int plen;
    /**
     * Movement of the last move() call in 16.16; it is zeroed when the field snaps to a stop
     * point.
     */
    public int x2;
    public int y2;

    public boolean enable;
    /**
     * Freezes the frame counter, but move() still recomputes the position from the current phase.
     */
    public boolean tstop;
    public int cnt;
    public int phase;
    /**
     * Indexed as block[column][row].
     */
    public Block block[][];
    public boolean making = true;
    public boolean invisible;
    public boolean nohit;
    public int id;
    public int atri;

    /**
     * Sentinel head of blocks queued for hydeDraw; it is emptied after each hydeDraw pass.
     */
    private BiListObject<Block> hydeDrawList;
    /**
     * Sentinel heads of the switch and magic-switch lists that the two set methods search from the
     * tail.
     */
    protected BiListObject<Block> swBlock;
    protected BiListObject<Block> mswBlock;

    /**
     * Takes the center offset as given and leaves every grid cell null, so making stays true. A
     * null path gives plen 0 and a position of 0.
     */
    public MoveField(int width, int height, int cX, int cY, int move[], boolean flag, int id, AppletCapsule apc) {
        this.apc = apc;
        this.id = id;

        this.width = width;
        this.height = height;
        this.move = move;
        this.cX = cX;
        this.cY = cY;
        enable = flag;
        hydeDrawList = new BiListObject<Block>();
        swBlock = new BiListObject<Block>();
        mswBlock = new BiListObject<Block>();

        if (this.move != null) {
            // Start position in 16.16 fixed point
            this.x = this.move[0] << 16;
            this.y = this.move[1] << 16;

            // Each phase is (x, y, duration)
            plen = this.move.length / 3;

            // A duration of 9999 marks a stopped phase
            if (this.move[2] == 9999) {
                enable = false;

                // Skipping the stop phase makes motion resume from the next waypoint. With
                // {0,0,9999, 64,0,30}, phase becomes 1 and the field later moves from (64,0) back
                // toward (0,0).
                phase++;
                if (phase >= plen) {
                    phase = 0;
                }
            }
        } else {
            y = 0;
            this.x = 0;
            plen = 0;
        }

        y2 = 0;
        x2 = 0;
        tstop = false;

        block = new Block[this.width][this.height];

        invisible = false;
        nohit = false;
        atri = -1;
    }

    /**
     * Width and height count interior blocks. A ring of border blocks is added around them, so
     * width 3 and height 2 give a 5 by 4 grid.
     */
    public MoveField(int width, int height, int move[],
    		int atri, boolean flag, int id, AppletCapsule apc) {
        // One border block on each side
        this.width = width + 2;
        // A height below 1 still reserves one interior row, which the height <= 0 branch fills
        // differently.
        this.height = ((height < 1) ? 1 : height) + 2;

        this.move = move;
        this.atri = atri;
        this.enable = flag;
        this.id = id;
        this.apc = apc;

        x = this.move[0] << 16;
        y = this.move[1] << 16;

        cnt = 0;
        phase = 0;
        y2 = 0;
        x2 = 0;
        plen = this.move.length / 3;

        invisible = false;
        nohit = false;

        hydeDrawList = new BiListObject<Block>();
        swBlock = new BiListObject<Block>();
        mswBlock = new BiListObject<Block>();

        // A duration of 9999 marks a stopped phase
        if (this.move[2] == 9999) {
            this.enable = false;

            phase++;
            if (phase >= plen) {
                phase = 0;
            }
        }

        block = new Block[this.width][this.height];

        // Center point in 16.16 fixed point
        cX = (this.width * 16) << 15;
        cY = (this.height * 16) << 15;

        tstop = false;
        // Border blocks around the edge
        for (int i = 0; i < this.width; i++) {
            block[i][0] = new Block(block, this, 0, 56, i, 0, this.apc);
            block[i][this.height - 1] = new Block(block, this, 0, 56, i,
                    this.height - 1, this.apc);
        }

        for (int i = 1; i < this.height - 1; i++) {
            block[0][i] = new Block(block, this, 0, 56, 0, i, this.apc);
            block[this.width - 1][i] = new Block(block, this, 0, 56,
                    this.width - 1, i, this.apc);
        }

        // Tests the caller's height, not the enlarged one. At 0 or less, the single interior row
        // gets block kind 7 with 0 in place of atri.
        if (height <= 0) {
            for (int i = 1; i < this.width - 1; i++) {
                block[i][1] = new Block(block, this, 7, 0, i, 1, this.apc);
            }
        } else if (height == 1) {
            for (int i = 1; i < this.width - 1; i++) {
                block[i][1] = new Block(block, this, 1, this.atri, i, 1, this.apc);
            }
        } else if (width == 1) {
            for (int i = 1; i < this.height - 1; i++) {
                block[1][i] = new Block(block, this, 1, this.atri, 1, i, this.apc);
            }
        } else {
            // Stops one row early so the last interior row can take distinct end pieces. Interior
            // height 3 gives this.height 5: rows 1 and 2 are filled here, and row 3 is built
            // below.
            for (int j = 1; j < this.height - 2; j++) {
                for (int i = 1; i < this.width - 1; i++) {
                    block[i][j] = new Block(block, this, 1, this.atri, i, j, this.apc);
                }
            }

            // Bottom row with distinct corner blocks
            block[1][this.height - 2] = new Block(block, this, 5, this.atri, 1, this.height - 2, this.apc);

            for (int i = 2; i < this.width - 2; i++) {
                block[i][this.height - 2] = new Block(block, this, 1, this.atri, i, this.height - 2, this.apc);
            }

            block[this.width - 2][this.height - 2] = new Block(block, this, 6, this.atri,
                    this.width - 2, this.height - 2, this.apc);
        }

        // Runs only after every cell is set, since it works across the whole grid. Clearing making
        // afterwards lets move, draw and the hit tests start.
        Block.detectAllImage(block, this.width, this.height, this.apc);
        making = false;
    }

    public void move() {
        if (making) {
            return;
        }
        // The next waypoint wraps to phase 0 after the last one, so the path loops.
        int q = ((phase + 1) % plen) * 3;
        int p = phase * 3;

        if (enable && !tstop) {
            cnt++;

            if (cnt >= move[p + 2]) {
                cnt = 0;

                phase++;
                if (phase >= plen) {
                    phase = 0;
                }

                q = ((phase + 1) % plen) * 3;
                p = phase * 3;
                // Reached a stop point
                if (move[p + 2] == 9999) {
                    // Snaps exactly onto the stop point and zeroes the delta so carried characters
                    // don't jump. It skips past the stop phase and disables the field until enable
                    // is set again.
                    x = (move[p] << 16) - cX;
                    y = (move[p + 1] << 16) - cY;
                    y2 = 0;
                    x2 = 0;

                    phase++;
                    if (phase >= plen) {
                        phase = 0;
                    }

                    enable = false;
                    return;
                }
            }
        }

		// Remember the previous position
        int x3 = x;
        int y3 = y;

		// Interpolate between the current and the next phase point
        x = (int) (((((long) move[p] << 16) * (long) (move[p + 2] - cnt))
        		+ (((long) move[q] << 16) * (long) cnt)) / (long) move[p + 2]) - cX;
        y = (int) (((((long) move[p + 1] << 16) * (long) (move[p + 2] - cnt))
        		+ (((long) move[q + 1] << 16) * (long) cnt)) / (long) move[p + 2]) - cY;

		// Movement in this frame
        x2 = x - x3;
        y2 = y - y3;
    }

    /**
     * Clamps the phase first, because the bound on cnt depends on that phase's duration. cnt ends
     * in [0, duration-1]. The position changes only on the next move().
     */
    public void setPhase(int phase, int cnt) {
        this.phase = phase;
        this.cnt = cnt;
        if (this.phase < 0) {
        	this.phase = 0;
    	}
        else if (this.phase >= plen) {
        	this.phase = plen - 1;
    	}
        if (this.cnt < 0) {
        	this.cnt = 0;
    	}
        else if (this.cnt >= move[this.phase * 3 + 2]) {
        	this.cnt = move[this.phase * 3 + 2] - 1;
    	}
    }

    public void draw(Camera camera) {
        if (making) {
            return;
        }
        Graphics2D g = camera.graphics;
        Composite tempComposite = g.getComposite();

        // An invisible field is drawn only through the applet's translucent composite. A nohit
        // field uses the complementary alpha. The caller's composite is restored at the end.
        if (invisible) {
            if (apc.applet.visibleComposite == null) {
                return;
            }
            g.setComposite(apc.applet.visibleComposite);
        } else if (nohit) {
            if (apc.applet.visibleComposite != null) {
                g.setComposite(AlphaComposite.getInstance(
                AlphaComposite.SRC_OVER,
                1.0f - apc.applet.visibleComposite.getAlpha()));
            }
        }

		// Visible block range
        int sx;
        int sy;
        // Turns the camera offset into block indices: >>16 gives pixels and /16 gives blocks.
        // Division truncates toward zero, and negative results are clamped to 0 below.
        sx = ((camera.x - x) >> 16) / 16;
        sy = ((camera.y - y) >> 16) / 16;

        // Covers up to 32 blocks per axis from the start index, since both loops are inclusive,
        // and is then clamped to the grid.
        int ex = sx + 30 + 1;
        int ey = sy + 30 + 1;

        if (sx < 0) {
            sx = 0;
        }
        if (sy < 0) {
            sy = 0;
        }
        if (ex >= width) {
            ex = width - 1;
        }
        if (ey >= height) {
            ey = height - 1;
        }

        int vx = (x >> 16);
        int vy = (y >> 16);

        for (int i = sy; i <= ey; i++) {
            for (int j = sx; j <= ex; j++) {
                block[j][i].draw(camera, vx, vy, true);
            }
        }

        g.setComposite(tempComposite);
    }

    /**
     * Queues the block for the next hydeDraw call.
     */
    public void addHydeDraw(Block block) {
        hydeDrawList.insertNext(new BiListObject<Block>(block));
    }

    /**
     * Draws the queued blocks with false as the last draw argument, unlike draw(). It then
     * detaches the whole list from the head, so each queued block is drawn once.
     */
    public void hydeDraw(Camera camera) {
        BiListObject<Block> hl = hydeDrawList.next;
        if (hl == null) {
            return;
        }

        Graphics2D g = camera.graphics;
        Composite tempComposite = g.getComposite();

        if (invisible) {
            if (apc.applet.visibleComposite == null) {
                return;
            }
            g.setComposite(apc.applet.visibleComposite);
        } else if (nohit) {
            if (apc.applet.visibleComposite != null) {
                g.setComposite(AlphaComposite.getInstance(
                AlphaComposite.SRC_OVER,
                1.0f - apc.applet.visibleComposite.getAlpha()));
            }
        }

        int vx = x >> 16;
        int vy = y >> 16;

        while (hl != null) {
            hl.obj.draw(camera, vx, vy, false);
            hl = hl.next;
        }
        hydeDrawList.next = null;

        g.setComposite(tempComposite);
    }

    public void setSwitchPushed(int id, boolean pushed, boolean sound) {
        BiListObject<Block> t;

        // Go to the end of the list
        for (t = swBlock; t.next != null; t = t.next) {
        }

        // Step back by the given count
        for (; id > 0 && t.prev != null; id--) {
            t = t.prev;
        }
        if (id <= 0) {
            if (t != swBlock) {
                if (pushed) {
                    t.obj.pushSwitch(sound);
                } else {
                    t.obj.pullSwitch();
                }
            }
        }
    }

    public void setMagicSwitchPushed(int id, boolean pushed, boolean sound) {
        BiListObject<Block> t;

        // Go to the end of the list
        for (t = mswBlock; t.next != null; t = t.next) {
        }

        // Step back by the given count
        for (; id > 0 && t.prev != null; id--) {
            t = t.prev;
        }
        if (id <= 0) {
            if (t != mswBlock) {
                if (pushed) {
                    t.obj.invokeMagicSwitch(sound);
                } else {
                    t.obj.uninvokeMagicSwitch();
                }
            }
        }
    }

    public boolean isHit(int x, int y, int hWidth, int hHeight) {
        return isHit(x, y, hWidth, hHeight, false, false);
    }

    public boolean isHit(int x, int y, int hWidth, int hHeight, boolean direction, boolean fly) {
        if (making || nohit) {
            return false;
        }
        // The point plus half extents, turned into a block range relative to the field. The method
        // returns true at the first block that reports a hit.
        int sx = ((((x - this.x) >> 16) - hWidth) / 16);
        int sy = ((((y - this.y) >> 16) - hHeight) / 16);
        int ex = ((((x - this.x) >> 16) + hWidth) / 16);
        int ey = ((((y - this.y) >> 16) + hHeight) / 16);

        if (sx >= width || sy >= height || ex < 0 || ey < 0) {
            return false;
        }

        if (sx < 0) {
            sx = 0;
        }
        if (sy < 0) {
            sy = 0;
        }
        if (ex >= width) {
            ex = width - 1;
        }
        if (ey >= height) {
            ey = height - 1;
        }

        for (int i = sy; i <= ey; i++) {
            for (int j = sx; j <= ex; j++) {
                if (block[j][i].isHit(block, width, height, x, y, hWidth, hHeight, this.x >> 16, this.y >> 16, direction, fly)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int hitRender(MyObj2 chara, boolean xb) {
        if (making || nohit) {
            return 0;
        }
        int ret = 0;

        int sx = ((((chara.x - this.x) >> 16) - chara.blcW) / 16);
        int sy = ((((chara.y - this.y) >> 16) - chara.blcH) / 16);
        // The -1 makes the right and bottom edges exclusive, so a box ending exactly on a block
        // boundary doesn't reach into the next block.
        int ex = ((((chara.x - this.x) >> 16) + chara.blcW - 1) / 16);
        int ey = ((((chara.y - this.y) >> 16) + chara.blcH - 1) / 16);

        if (sx >= width || sy >= height || ex < 0 || ey < 0) {
            return 0;
        }

        if (sx < 0) {
            sx = 0;
        }
        if (sy < 0) {
            sy = 0;
        }
        if (ex >= width) {
            ex = width - 1;
        }
        if (ey >= height) {
            ey = height - 1;
        }
        // Field position rounded to pixels
        int bx = ((this.x + 32767) >> 16);
        int by = ((this.y + 32767) >> 16);

        // The column order is chosen by xb, which sets the order in which blocks apply their
        // results to the character.
        if (xb) {
            for (int i = sy; i <= ey; i++) {
                for (int j = sx; j <= ex; j++) {
                    ret |= block[j][i].hitRender(block, width, height, chara, bx, by);
                }
            }
        } else {
            for (int i = sy; i <= ey; i++) {
                for (int j = ex; j >= sx; j--) {
                    ret |= block[j][i].hitRender(block, width, height, chara, bx, by);
                }
            }
        }

        // Carry the character along with the field
        if ((ret & 0x02) != 0) {
            chara.x += x2;
            chara.y += y2;
        }
        return ret;
    }

    public void attackRender(AttackField at) {
        if (making || nohit) {
            return;
        }
        // Attack position relative to the field, in pixels
        int x = (at.x - this.x) >> 16;
        int y = (at.y - this.y) >> 16;
        int d = (int) at.d;

        int sx = ((x - d) / 16);
        int sy = ((y - d) / 16);
        int ex = ((x + d) / 16);
        int ey = ((y + d) / 16);

        if (sx >= width || sy >= height || ex < 0 || ey < 0) {
            return;
        }

        if (sx < 0) {
            sx = 0;
        }
        if (sy < 0) {
            sy = 0;
        }
        if (ex >= width) {
            ex = width - 1;
        }
        if (ey >= height) {
            ey = height - 1;
        }

        // Widens the radius by 12 pixels before testing block centers. With d 10, a center 20
        // right and 5 down gives 425 < 484, which is a hit.
        int d2 = d + 12;

        Block btemp;

        for (int i = sy; i <= ey; i++) {
            for (int j = sx; j <= ex; j++) {
                btemp = block[j][i];
                int z = (btemp.px * 16) + 8 - x;
                int n = (btemp.py * 16) + 8 - y;

                // Hit blocks whose center lies within the attack radius
                if (z * z + n * n < d2 * d2) {
                    btemp.attackHit(at);
                }
            }
        }
    }
}
