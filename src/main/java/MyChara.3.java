/**
 * Character whose behaviour is chosen by ctype and csubType. Positions are in 16.16 fixed point,
 * so x >> 16 gives pixels.
 */
class MyChara extends MyObj2 {


	public int ctype;
	public int csubType;
	public Param param;
	public ImageObject[] io;
	public int motion;
	public int acnt;
	public int dmgcnt;
	protected int brrLife;
	protected int brrTimeM;
	public int brrTime;
	public int boundFlag;
	public boolean toRight;

	/**
	 * The meaning of v0-v6 and d0-d2 depends on ctype. Several pack more than one counter into one
	 * int.
	 */
	public int v0;
	public int v1;
	public int v2;
	public int v3;
	public int v4;

	public int v5;
	public int v6;
	public double d0;
	public double d1;
	public double d2;

	private MyChara target;
	private MyChara friend;

	public Magic[] magic;
	protected int mpower;

	protected int moffX;
	protected int moffY;

	protected boolean canShotMagic;

	/**
	 * Chooses the next motion for the current ctype, clearing acnt whenever a new motion starts.
	 * Returns true only if the character was removed.
	 */
	public boolean computerAI() {
		switch (ctype) {
		case 0:
			if (csubType == 1 && motion == 0) {
				v1 = toRight ? 1 : 0;
				v2 = (int) (Random.d() * 35);
				motion = 1;
			}
			break;
		case 1:
			if (motion == 0 && target != null) {
				toRight = target.x > x;
				// The low 12 bits of v0 are a cooldown. After a reaction to an invisible target,
				// 350 calls pass before the next one, because the counter is decremented further
				// down.
				if (target.invisible && (v0 & 0xfff) <= 0) {
					v0 |= 350;
					motion = 7;
					acnt = 0;
				} else if (acnt > (csubType == 0 ? 80 : csubType == 1 || csubType == 3 ? 30 : 18) && Random.d() < 0.037) {
					if (target != null && Math.abs(target.x - x) > 560 << 16) {
						motion = 2;
					} else if (Random.d() < 0.3) {
						motion = 2;
					} else if (csubType == 0) {
						// Yields motions 2-6.
						motion = (int) (Random.d() * 5) + 2;
					} else if (csubType == 1) {
						if (Random.d() < 0.8) {
							motion = (int) (Random.d() * 5) + 2;
						} else {
							motion = (int) (Random.d() * 5) + 20;
						}
					} else if (csubType == 2) {
						if (Random.d() < 0.7) {
							if (target != null && (target.attribute & 32) != 0) {
								motion = 22;
							} else {
								motion = (int) (Random.d() * 5) + 2;
							}
						} else if (Random.d() < 0.6) {
							motion = (int) (Random.d() * 5) + 20;
						} else {
							if (target != null && (target.attribute & 32) != 0) {
								motion = 27;
							} else {
								motion = (int) (Random.d() * 3) + 25;
							}
						}
					}
					if (csubType == 3) {
						if (Random.d() < 0.9) {
							motion = (int) (Random.d() * 3) + 3;
						} else {
							motion = 20;
						}
					}
					mpower = 1 << 16;
					if (motion == 2 || motion == 6) {
						if (target != null) {
							// The offset is ±150 px, as 150*64*1024 = 150<<16, toward the target
							// on each axis where it is more than 480 px away; otherwise it is 0.
							calculateJumpLocation(300, 300, target.x - 480 * 65536 > x ? 150 * 64 * 1024
									: (target.x + 480 * 65536 < x ? -150 * 64 * 1024 : 0),
									target.y - 480 * 65536 > y ? 150 * 64 * 1024
											: (target.y + 480 * 65536 < y ? -150 * 64 * 1024 : 0), motion == 6, 96,
									(csubType == 0 ? 180 : (csubType == 1 ? 150 : 120)) / (motion == 2 ? 3 : 2),
									(motion == 2 ? (int) (Random.d() * 3 + 3) : 1), -1);
						} else {
							calculateJumpLocation(300, 300, 0, 0, motion == 6, 96,
									(csubType == 0 ? 180 : (csubType == 1 ? 150 : 120)) / (motion == 2 ? 3 : 2),
									motion == 2 ? (int) (Random.d() * 3 + 3) : 1, -1);

						}
					} else if (motion == 5) {
						mpower = (csubType == 0 ? (int) (Random.d() * 3 + 5) : (int) (Random.d() * 7 + 5)) << 16;
					} else if (motion == 3) {
						mpower = (csubType == 0 ? (int) (Random.d() * 4 + 1)
								: (csubType == 1 || csubType == 3 ? (int) (Random.d() * 7 + 1) : (int) (Random.d() * 10 + 1))) << 16;
					} else if (motion == 27) {
						mpower = 10 << 16;
					}
					acnt = 0;
				}
			}
			if ((v0 & 0xfff) > 0) {
				v0--;
			}
			if (csubType == 1 || csubType == 2) {
				// Bits 12-23 of v0 are a second countdown, stepped by 0x1000. When it reaches zero
				// while idle, motion 19 starts and the countdown is reloaded.
				if ((v0 & 0xfff000) > 0) {
					v0 -= 0x1000;
				} else if (motion == 0) {
					motion = 19;
					acnt = 0;
					mpower = 1 << 16;
					// Multiplication binds tighter than the shift, so this stores (60*45)<<12 =
					// 2700 or (60*32)<<12 = 1920 in the upper counter. Both values fit below 4096,
					// so the low 12-bit counter is left intact.
					v0 |= 60 * (csubType == 1 ? 45 : 32) << 12;
				}
			}
			break;
		case 2:
			if (motion == 0) {
				if (acnt > (csubType == 0 ? 75 : 50)) {
					if (target != null && Math.abs(target.x - x) <= 560 * 65536) {
						if (Math.random() < 0.2) {
							motion = 2;
						} else if (csubType == 0) {
							if (target.invisible) {
								motion = Math.random() < 0.7 ? 2 : 3;
							} else if (Math.random() < 0.35) {
								motion = 3;
							} else if (Math.random() < 0.24) {
								motion = Math.random() < 0.3 ? 7 : (Math.random() < 0.5 ? 9 : 23);
							} else {
								// The roll 4..7 maps 7 to 8, giving {4,5,6,8}.
								motion = (int) (Math.random() * 4) + 4;
								if (motion == 7) {
									motion = 8;
								}
							}
						} else if (csubType == 1) {
							if (Math.random() < 0.35) {
								motion = 3;
							} else if (Math.random() < 0.7) {
								// The roll 4..9 remaps 7 to 20 and 9 to 21.
								motion = (int) (Math.random() * 6) + 4;
								if (motion == 7) {
									motion = 20;
								} else if (motion == 9) {
									motion = 21;
								}
							} else {
								// The roll 22..25 remaps 24 to 7 and 25 to 9, giving {22,23,7,9}.
								motion = (int) (Math.random() * 4) + 22;
								if (motion == 24) {
									motion = 7;
								} else if (motion == 25) {
									motion = 9;
								}
							}
						}
					} else {
						motion = 2;
					}
					mpower = 1 << 16;
					if (motion == 2 || motion == 3) {
						int tx = csubType == 0 ? 240 : 300;
						int ty = csubType == 0 ? 200 : 240;
						if (target != null) {
							// tx<<15 is half of tx in 16.16, e.g. 240<<15 is 120 px. The jump is
							// offset only on axes where the target is more than 480 px away.
							calculateJumpLocation(tx, ty, target.x - 480 * 65536 > x ? tx << 15
									: (target.x + 480 * 65536 < x ? -tx << 15 : 0),
									target.y - 480 * 65536 > y ? ty << 15
											: (target.y + 480 * 65536 < y ? -ty << 15 : 0),
									false, 80, (csubType == 0 ? 250 : 200) / (motion == 2 ? 5 : 4), 3, -1);
						} else {
							calculateJumpLocation(tx, ty, 0, 0, false, 80, (csubType == 0 ? 250 : 200) / (motion == 2 ? 5 : 4),
									3, -1);
						}
					} else if (motion == 4 || motion == 8) {
						mpower = 65536 * (csubType == 0 ? 6 : 10) / (motion == 4 ? 1 : 2);
					} else if (motion == 22 || motion == 23) {
						mpower = 655360;
					}
					acnt = 0;
				}
				if (target != null) {
					if (!target.invisible) {
						toRight = target.x > x;
					}
					if (csubType == 1) {
						if (target.invisible && (v0 & 0xfff) <= 0) {
							v0 |= 350;
							motion = 18;
							acnt = 0;
						}
					}
				}
			}
			if ((v0 & 0xfff) > 0) {
				v0--;
			}
			break;
		case 3:
			if (motion == 0 && target != null) {
				toRight = target.x > x;
				if (target.invisible && (v0 & 0xfff) <= 0) {
					v0 |= 350;
					motion = 7;
					acnt = 0;
				} else if (v5 > 30 * 120) {
					motion = 10;
					acnt = 0;
					v5 = 0;
					mpower = 65536 * 2;
				} else if (Random.d() < 0.038) {
					if (Random.d() < 0.3) {
						motion = 2;
					} else if (life * 2 <= param.life && ((v2 & 1) == 0 || Math.random() < 0.065)) {
						if (brrLife >= 80 && brrTime + 30 * 15 <= brrTimeM) {
							motion = 14;
							v2 |= 1;
						} else {
							motion = 17;
							v2 &= ~1;
							v0 &= ~0xfff000;
							// 0x780000 is 1920<<12. It replaces only the upper countdown of v0.
							v0 |= 0x780000;
						}
					} else if (Math.random() < 0.65) {
						if (target != null && (target.attribute & 32) != 0) {
							motion = 7;
						} else {
							motion = (int) (Math.random() * 4) + 3;
						}
					} else {
						// 10 is excluded because it is reserved for the v5 timer, and 13 becomes
						// 20. The result is one of 7, 8, 9, 11, 12 or 20.
						do {
							motion = (int) (Math.random() * 7) + 7;
						} while (motion == 10);
						if (motion == 13) {
							motion = 20;
						}
					}
					mpower = 1 << 16;
					if (motion == 2) {
						mpower = (int) (Math.random() * 5 + 4);
					} else if (motion == 3) {
						mpower = (int) (Math.random() * 5 + 2);
					} else if (motion == 4) {
						mpower = (int) (Math.random() * 6 + 4) << 16;
					} else if (motion == 5 || motion == 6) {
						mpower = (int) (Math.random() * 3 + 1) << 16;
					} else if (motion == 10) {
						mpower = 2 << 16;
					} else if (motion == 12) {
						mpower = 3 << 16;
					} else if (motion == 11 || motion == 13 || motion == 14) {
						mpower = 40 << 16;
					}
					acnt = 0;
				}
			}
			v5++;
			if ((v0 & 0xfff) > 0) {
				v0--;
			}
			if ((v0 & 0xfff000) > 0) {
				v0 -= 0x1000;
			} else if (motion == 0) {
				motion = 17;
				acnt = 0;
				mpower = 1 << 16;
				v0 |= 0x780000;
			}
			if (acnt == 0) {
				if (motion == 2 || motion == 3 || motion == 15) {
					for (;;) {
						// This picks a random point within ±200 px, biased 50 px toward the
						// target. It must be inside the field and at least 50 px (Manhattan) from
						// here, and its box must be free.
						v3 = (x >> 16) + (int) ((Math.random() - 0.5) * 400);
						v4 = (y >> 16) + (int) ((Math.random() - 0.5) * 400);
						if (target != null) {
							v3 += (target.x > x ? 50 : -50);
							v4 += (target.y - 200 * 65536 > y ? 50 : -50);
						}
						if (v3 >= 1 && v4 >= 1 && v3 + 2 < apc.field.getWidth() * 16 && v4 + 2 < apc.field
								.getHeight() * 16) {
							if (Math.abs(v3 - (x >> 16)) + Math.abs(v4 - (y >> 16)) < 50) {
								continue;
							}
							if (!apc.field.isHit(v3 << 16, v4 << 16, blcW, blcH)) {
								// The line is marched in 8 px steps along its longer axis,
								// interpolating the other axis and testing a 3x3 box. Stopping
								// before the end means the path is blocked, and a new point is
								// drawn.
								if (Math.abs(x - (v3 << 16)) > Math.abs(y - (v4 << 16))) {
									int x1 = x >> 16;
									int x0 = x1;
									int y1 = y >> 16;
									boolean right = v3 > x1;
									while (x1 > v3 == right) {
										if (apc.field.isHit(x1 << 16, (y1 + (v4 - y1) * (x1 - x0) / (v3 - x0)) << 16, 3, 3)) {
											break;
										}
										if (right) {
											x1 += 8;
										} else {
											x1 -= 8;
										}
									}
									if (x1 > v3 == right) {
										continue;
									}
								} else {
									int y1 = y >> 16;
									int y0 = y1;
									int x1 = x >> 16;
									boolean down = v4 > y1;
									while (y1 > v4 == down) {
										if (apc.field.isHit((x1 + (v3 - x1) * (y1 - y0) / (v4 - y0)) << 16, y1 << 16, 3, 3)) {
											break;
										}
										if (down) {
											y1 += 8;
										} else {
											y1 -= 8;
										}
									}
									if (y1 > v3 == down) {
										continue;
									}
								}
								// v1 here is set by the motion: 19 for motion 15, 18 for motion 2
								// and 42 for motion 3.
								v1 = motion == 15 ? 19 : (motion == 2 ? 18 : 42);
								break;
							}
						}
					}
				}
			}
			break;
		case 4:
			d0 = 3;
			if (csubType == 1) {
				if (acnt > 120) {
					motion = 1;
				}
			} else if (csubType == 2) {
				if (acnt > 60) {
					motion = 1;
				}
			}
			break;
		case 5:
			if (target != null && Math.abs(target.x - x) < 200 * 65536) {
				toRight = x < target.x;
				if (csubType == 2 && motion == 0) {
					if (acnt > 250) {
						acnt = 0;
					}
					// The random offset is added once, at acnt 1, so that instances stagger.
					if (acnt == 1) {
						acnt += Random.i(30);
					}
					if (acnt >= 240) {
						// (dx in 16.16) * 65536 / 2^32 gives pixels, so d0 is 1% of the pixel
						// distance.
						d0 = (target.x - x) * 65536.0 / 4294967296.0 * 0.01;
						d1 = (target.y - 200 * 65536 - y) * 65536.0 / 4294967296.0 * 0.01;
						motion = 1;
						acnt = 0;
					}
				}
			}
			break;
		case 6:
			if ((boundFlag & 2) == 0) {
				v1++;
				if (motion == 1 || motion == 3 && acnt < 40) {
					motion = 0;
				}
			} else {
				v1 = 0;
			}
			if (motion == 0 && v1 < 2) {
				if (target != null) {
					toRight = x < target.x;
				} else if (Random.d() < 0.03) {
					toRight = !toRight;
				}
				if ((boundFlag & 2) != 0) {
					if (acnt > 20 && Random.d() < 0.035) {
						acnt = 0;
						motion = (int) (Random.d() * 3) + 1;
					}
				}
			}
			break;
		case 7:
			if (motion == 0) {
				if (target != null) {
					toRight = x < target.x;
				}
				if (acnt > 30 && Random.d() < 0.05) {
					acnt = 0;
					motion = 1;
					v0 = csubType == 2 || csubType == 3 ? 3 : 1;
				}
			}
			break;
		case 8:
			if (target != null) {
				toRight = x < target.x;
			} else if ((boundFlag & 2) != 0 && Random.d() < 0.35) {
				toRight = !toRight;
			}
			d1 = -6 * d0;
			break;
		case 9:
			if (magic == null) {
				magic = new Magic[1];
				magic[0] = new Magic(v0, 1, 0, apc);
			}
			// This is a charge rate in three tiers on 16.16 power. The thresholds 200*16*1024,
			// 400*… and 600*… equal 50, 100 and 150 whole units. Above 150 the power stops
			// growing. Example: subtype 3 below 50 gains 42000*55/30 = 77000 per call.
			mpower += (mpower < 200 * 16 * 1024 ? 350 * 120 : (mpower < 400 * 16 * 1024
					? 175 * 120 : (mpower < 600 * 16 * 1024 ? 125 * 100 : 0)))
					* (csubType == 3 ? 55 : (csubType == 2 ? 40 : 30)) / 30;
			if (target != null) {
				toRight = x < target.x;
				magic[0].r = Math.atan2(target.y - y, (target.x - x) * (toRight ? 1 : -1));
				// canUse receives only the integer part of the charged power.
				if (motion == 0 && acnt > 20 && magic[0].canUse(mpower >> 16)) {
					if (Random.d() < (csubType == 3 ? 0.025 : (csubType == 2 ? 0.025 : 0.02))) {
						acnt = 0;
						motion = 1;
						magic[0].use(mpower, this);
						canShotMagic = false;
						moffX = 65536 * 10;
						moffY = 0;
					}
				}
			} else {
				if (motion == 1) {
					magic[0].stop();
				}
				motion = 0;
				acnt = 0;
			}
			break;
		case 10:
			if (motion == 0) {
				if (Random.d() < 0.024) {
					// v0 steps by -1, 0 or +1 and wraps within 0..7.
					v0 += (int) (Random.d() * 3) - 1;
					if (v0 >= 8) {
						v0 -= 8;
					}
					if (v0 < 0) {
						v0 += 8;
					}
				}
				if (target != null && acnt > 120 && Random.d() < 0.01) {
					acnt = 0;
					motion = 1;
					r = Math.atan2(target.y - y, target.x - x);
					d0 = Math.cos(r);
					d1 = Math.sin(r);
				}
			}
			break;
		case 11:
			if (csubType == 1) {
				if (motion == 1 && target != null) {
					d0 = -(double) (target.y - 18 * 65536 - y) * 1.1 / (Math.abs(target.x - x) + 10 * 65536)
							- Math.abs(target.x - x) * 65536.0 / 4294967296.0 * 0.01;
					toRight = target.x > x;
				}
			}
			break;
		case 12:
			if (motion == 0 && acnt > 120 && Random.d() < 0.05) {
				acnt = 0;
				motion = 1;
			}
			break;
		case 13:
		case 14:
			if (motion == 0) {
				if (csubType == 0) {
					if (acnt > 10) {
						motion = 2;
						acnt = 0;
					}
				} else {
					if (acnt > 120) {
						motion = 1;
						acnt = 0;
					} else {
						if (acnt == 40 && target != null) {
							toRight = x < target.x;
						}
					}
				}
			}
			break;
		case 15:
			if (v0 == 0) {
				v0 = toRight ? 5 : -5;
			}
			break;
		case 16:
			if (v0 == 0) {
				v0 = toRight ? 2 : 1;
			}
			// v1 is a hold after a direction flip. When it is positive it drops here and again
			// below, so a hold of 30 lasts about 15 calls.
			if (v1 > 0) {
				v1--;
			} else if (v0 == 1 && (boundFlag & 4) != 0) {
				v0 = 2;
				v1 = 30;
			} else if (v0 == 2 && (boundFlag & 8) != 0) {
				v0 = 1;
				v1 = 30;
			} else if (v0 == 3 && (boundFlag & 1) != 0) {
				v0 = 4;
				v1 = 30;
			} else if (v0 == 4 && (boundFlag & 2) != 0) {
				v0 = 3;
				v1 = 30;
			}
			if (v1 > 0) {
				v1--;
			}
			if (acnt > 150) {
				motion = 1;
				acnt = 0;
			}
			break;
		case 17:
			if (motion == 0 && acnt > (v0 < 0 ? 500 : 200)) {
				acnt = 0;
				motion = 1;
			}
			break;
		case 18:
			if (motion == 0 && dmgcnt > 5) {
				motion = 1;
				acnt = 0;
			}
			break;
		case 19:
			toRight = false;
			if (motion == 0 && target != null) {
				int px = target.x - x >> 16;
				int py = target.y - y >> 16;
				if (acnt > 220) {
					// Fires only for a target 80-200 px to either side and -20 to 200 px below.
					if (py > -20 && py < 200 && px > -200 && px < 200 && (px > 80 || px < -80)) {
						v1 = px > 0 ? 1 : -1;
						motion = 1;
						acnt = 0;
					}
				}
			}
			break;
		case 20:
			if (v0 == 0) {
				toRight = target != null ? target.x > x : Random.d() < 0.5;
				v0 = 1;
			}
			if (v0 < 8) {
				v0++;
				y2 = -1;
			}
			if (csubType == 0) {
				v1 = 1;
			} else {
				v1 = target != null && Math.abs(target.x - x) < 40 * 65536 ? 0 : 1;
			}
			break;
		case 21:
			if (Random.d() < 0.002) {
				x2 += target != null ? (target.x > x ? 0.4 : -0.4) : (Random.d() < 0.5 ? 0.4 : -0.4);
			}
			if ((boundFlag & 2) != 0) {
				if (Random.d() < 0.01) {
					if (y2 < -0.3) {
						y2 -= 0.3;
					} else {
						y2 = -0.3;
					}
				}
			}
			break;
		case 39:
		case 22:
			if ((x2 == 0 && y2 == 0) || Random.d() < 0.002) {
				x2 = (Random.d() + 2) * 0.1 * (Random.d() < 0.5 ? 1 : -1);
				y2 = -(Random.d() + 2) * 0.1;
				toRight = target != null ? target.x > x : x2 > 0;
			}
			if ((boundFlag & 15) != 0) {
				if (bndX == 0 && bndY == 0) {
					// boundFlag bits as used here: bit 1 means a contact above, bit 2 below, bit 4
					// to the left and bit 8 to the right. A velocity is flipped only if it points
					// into that contact, and when both sides touch it is always flipped.
					if ((boundFlag & 3) == 1 && y2 < 0) {
						y2 = -y2;
					} else if ((boundFlag & 3) == 2 && y2 > 0) {
						y2 = -y2;
					} else if ((boundFlag & 3) == 3) {
						y2 = -y2;
					}
					if ((boundFlag & 12) == 4 && x2 < 0) {
						x2 = -x2;
					} else if ((boundFlag & 12) == 8 && x2 > 0) {
						x2 = -x2;
					} else if ((boundFlag & 12) == 12) {
						x2 = -x2;
					}
				} else {
					// reflect the velocity on the bound normal
					double x3 = x2;
					// This keeps the speed only when (bndX, bndY) has unit length. It is the same
					// formula as the reflection in the case below.
					x2 = x3 - 2 * (x3 * bndX * bndX + y2 * bndY * bndX);
					y2 = y2 - 2 * (y2 * bndY * bndY + x3 * bndX * bndY);
				}
			}
			break;
		case 23:
			if (target != null) {
				v0 = target.x > x ? 1 : -1;
			} else {
				if (Random.d() < 0.0014) {
					v0 = -v0;
				}
			}
			break;
		case 25:
			if (motion == 0) {
				if (acnt == 5) {
					toRight = target != null ? target.x > x : Random.d() < 0.5;
				}
				d0 = toRight ? 1 : -1;
				// A negative image id skips the wait, and motion 1 starts at once.
				if (io[0].imId < 0) {
					acnt = 180;
				}
				if (acnt >= 180) {
					motion = 1;
					acnt = 0;
				}
			}
			break;
		case 26:
			if (motion == 0 && acnt >= 60) {
				if (Random.d() < 0.01) {
					toRight = Random.d() < 0.5;
					x2 += (Random.d() + 2) * 2 * (toRight ? 1 : -1);
					y2 += Random.sd() * 2.5;
					acnt = 0;
				}
				if (acnt >= 80) {
					if (target != null && (target.x > x) == toRight) {
						if (Math.abs(target.x - x >> 16) < 300 && Math.abs(target.y - y >> 16) < 200) {
							motion = 1;
							acnt = 0;
						}
					}
				}
			}
			break;
		case 27:
			if (Random.d() < 0.01) {
				d1 = Random.sd() * 0.6 + (target != null ? (target.x > x ? 1 : -1) : 0);
				toRight = d1 > 0;
			}
			break;
		case 28:
			if (friend == null) {
				if (target != null) {
					// d0 is a heading in turns, kept within [0, 1). atan2/pi*0.5 yields (-0.5,
					// 0.5]. The ±1 shifts take the shortest way round, so 0.95 steering toward
					// 0.05 moves up past 1 and wraps.
					double a = Math.atan2(target.y - 180 * 65536 - y, target.x - x) / Math.PI * 0.5;
					if (d0 - a > 0.5) {
						a += 1.0;
					}
					if (a - d0 > 0.5) {
						a -= 1.0;
					}
					d0 += (a - d0) * 0.02;
				} else {
					d0 += Random.sd() * 0.015 / 2;
				}
				if (d0 > 1.0) {
					d0 -= 1.0;
				}
				if (d0 < 0.0) {
					d0 += 1.0;
				}
			}
			if (motion == 0 && target != null) {
				if (Math.abs(target.x - x) >> 16 < 100) {
					if (Random.d() < 0.1) {
						motion = 1;
						acnt = 0;
					}
				}
			}
			break;
		case 29:
			if (motion == 0) {
				if (acnt > 180 && Random.d() < 0.02) {
					// i is one budget of 1000 steps shared by the random search and the upward
					// climb. It runs out instead of looping forever.
					for (int i = 1000;;) {
						int j = (x >> 16) / 16 + (int) (Random.sd() * 6);
						int k = (y >> 16) / 16 + (int) ((Random.d() - 0.4) * 16);
						i--;
						// ((j<<16)+32768)*16 is the centre of 16 px tile j in 16.16.
						if (i <= 0 || apc.field.isHit(((j << 16) + 32768) * 16, ((k << 16) + 32768) * 16, 1, 1, true, true)) {
							if (i > 0) {
								do {
									k--;
									i--;
								} while (k > 0 && i > 0
										&& apc.field.isHit(((j << 16) + 32768) * 16, ((k << 16) + 32768) * 16, 1, 1, false, true));
								if (i > 0 && k > 0) {
									v1 = j;
									v2 = k;
									toRight = Random.d() > 0.5;
									motion = 1;
									acnt = 0;
								}
							}
							break;
						}
					}
				}
			} else if (motion == 2) {
				boolean bl = true;
				if (target != null) {
					double x1 = (target.x - x) * (toRight ? 1.0 : -1.0) * 65536.0 / 4294967296.0;
					double y1 = (target.y - y) * 65536.0 / 4294967296.0;
					if (Math.abs(x1) < 100 && Math.abs(y1) < 160) {
						// This converts the angle, offset by r, to quarter-pi sectors. 4 folds to
						// 3, -1 to 0 and -2 or less to 3, which keeps v0 within 0..3.
						v0 = (int) ((Math.atan2(-y1, x1) + r) * 4 / Math.PI);
						if (v0 == 4) {
							v0 = 3;
						} else if (v0 < 0) {
							if (v0 <= -2) {
								v0 = 3;
							} else {
								v0 = 0;
							}
						}
						bl = false;
					}
				}
				if (bl) {
					if (Random.d() < 0.05) {
						v0 = (int) (Random.d() * 4);
					}
				}
			}
			break;
		case 30:
			if ((boundFlag & 64) != 0) {
				if (acnt > 150 && Random.d() < 0.035) {
					motion = 1;
					acnt = 0;
				}
			}
			break;
		case 44:
		case 31:
			if (motion == 0) {
				if (acnt >= 120 && Random.d() < 0.08) {
					motion = 1;
					acnt = 0;
					if (ctype == 31) {
						if (target != null) {
							double x1 = (target.x - x) * 65536.0 / 4294967296.0;
							double y1 = (target.y - y) * 65536.0 / 4294967296.0;
							if (x1 * x1 + y1 * y1 < 10000 * 3) {
								d0 = Math.atan2(y1, x1);
							} else {
								d0 = Random.d() * Math.PI * 2;
							}
						} else {
							d0 = Random.d() * Math.PI * 2;
						}
					} else {
						d0 = Random.d() * Math.PI * 2;
					}
				}
			}
			if (ctype == 44) {
				if (motion != 3 && dmgcnt == 8) {
					motion = 3;
					acnt = 0;
				}
			}
			break;
		case 32:
			if (motion == 0) {
				if (acnt == 1) {
					acnt += Random.i(16);
				}
				if (acnt >= 98) {
					motion = 1;
					acnt = 0;
				}
			} else if (motion == 1) {
				// The aim is fixed at acnt 58.
				if (acnt == 98 - 40) {
					if (target != null) {
						d0 = Math.atan2(target.y - y, target.x - x);
					} else {
						d0 = Math.atan2(y2, x2);
					}
				}
			}
			break;
		case 33:
		case 45:
			if (csubType == 1 || ctype == 45) {
				if (motion == 0) {
					if (target != null && Math.abs(target.x - x) < (ctype == 45 ? 600 : 400) * 65536 && target.y - y < 200 * 65536) {
						toRight = target.x > x;
						double x1 = (target.x - x) * 65536.0 / 4294967296.0;
						double y1 = (target.y - (y - 20 * 65536)) * 65536.0 / 4294967296.0;
						d0 = ctype == 45 ? 3.8 : 3.4;

						// This solves the launch angle for a projectile of speed d0 to pass
						// through (x1, y1). The quadratic is in tan(angle) with a = g*x1²/(2*d0²)
						// and g = 0.125. d <= 0 means the point is out of reach, and nothing is
						// fired.
						double a = 0.5 * 0.125 * x1 * x1 / (d0 * d0 * 2);
						double d = x1 * x1 - 4 * a * (a - y1);
						if (d > 0) {
							// atan returns only -pi/2..pi/2. Adding pi flips the shot toward a
							// target on the left.
							d1 = Math.atan((-x1 - (x1 > 0 ? 1 : -1) * Math.sqrt(d)) / (2 * a)) + (x1 < 0 ? Math.PI : 0);
							motion = 1;
							acnt = 0;
						}
					}
				}
			} else {
				switch (csubType) {
				case 2: {
					if (target != null && Math.abs(target.x - x) < 210 * 65536) {
						double dx = (target.x - x) * 65536.0 / 4294967296.0;
						d0 = (Math.abs(dx) < 120 ? 8 : 14) * (dx > 0 ? 1 : -1);
					} else {
						d0 *= 0.9;
						if (Random.d() < 0.08) {
							d0 = 3 * (Random.i(2) * 2 - 1);
						}
					}
					break;
				}
				case 0:
					if (motion == 0) {
						if (acnt == 1) {
							acnt += Random.i(40);
						}
						// With acnt >= 120 and a multiple of 64, the first teleport comes at 128.
						if (acnt >= 120 && (acnt & 0x3f) == 0 && target != null) {
							// This tries up to 500 spots 170 or 120 px from the target, on the
							// line back toward this object, until one is free. The last spot tried
							// is kept even if blocked.
							int n = 500;
							do {
								double dx = target.x - x;
								double dy = target.y - y;
								double len = 1 / Math.sqrt(dx * dx + dy * dy);
								double ux = dx * len;
								double uy = dy * len;
								int dist = Random.d() < 0.5 ? 170 : 120;
								x = target.x + (int) (ux * dist * 65536.0);
								y = target.y + (int) (uy * dist * 65536.0);
							} while (--n > 0 && apc.field.isHit(x, y, blcW, blcH, true, true, true));
							motion = 1;
							acnt = 0;
							break;
						}
					} else if (motion == 1) {
						if (target == null) {
							d0 = -10.0;
						} else {
							if (acnt == 145) {
								d0 = Math.atan2(target.y - y, target.x - x);
							}
						}
					}
					break;
				}
			}
			break;
		case 36:
			v0++;
			if (motion == 0) {
				// v0 counts calls, so motion 1 starts after 1800 of them.
				if (v0 > 600 * 3) {
					motion = 1;
					acnt = 0;
				}
				if (target != null) {
					toRight = target.x > x;
					if ((acnt & 0x3f) == 0) {
						if (target.x - x < 128 * 65536 && target.x - x > -128 * 65536) {
							if (Random.d() < 0.1) {
								motion = 3;
								acnt = 0;
							} else if (Random.d() < 0.11111111111111) {
								v1 = toRight ? 1 : -1;
								motion = 4;
								acnt = 0;
							}
						}
					}
					if (target.x - x < 0 && target.x - x > -(16 + 80) * 65536 && !apc.field.isHit(x + 100 * 65536, y, blcW, blcH)) {
						x2 = 0.8;
					} else if (target.x - x > 0 && target.x - x < (16 + 80) * 65536
							&& !apc.field.isHit(x - 100 * 65536, y, blcW, blcH)) {
						x2 = -0.8;
					} else {
						x2 *= 0.99;
					}
					if (target.y - y > -80 * 65536) {
						y2 = -0.02;
					} else if (target.y - y < -112 * 65536) {
						y2 = 0.02;
					}
				} else {
					if (v0 >= 10 * 60) {
						v0 = 0;
					}
				}
			} else if (motion == 1) {
				if (target != null) {
					toRight = target.x > x;
					if ((acnt & 0x3f) == 0) {
						if (target.x - x < 128 * 65536 && target.x - x > -128 * 65536) {
							if (Random.d() < 0.1) {
								motion = 3;
								acnt = 0;
							} else if (Random.d() < 0.11111111111111) {
								v1 = toRight ? 1 : -1;
								motion = 4;
								acnt = 0;
							}
						}
					}
					if (target.x - x < 0 && target.x - x > -(16 + 80) * 65536 && !apc.field.isHit(x + 100 * 65536, y, blcW, blcH)) {
						x2 = 0.8;
					} else if (target.x - x > 0 && target.x - x < (16 + 80) * 65536
							&& !apc.field.isHit(x - 100 * 65536, y, blcW, blcH)) {
						x2 = -0.8;
					} else {
						x2 *= 0.99;
					}
				}
			} else if (motion == 4) {
				if (target != null) {
					toRight = target.x > x;
				}
			}
			break;

		case 37:
			if (motion == 0 && acnt >= 10) {
				if (target != null) {
					toRight = target.x > x;
				}
				v2 = y;
				if (Random.d() < 0.08) {
					motion = 1;
					v0 = (Random.d() < 0.5 ? 1 : -1) * (int) (Random.d() * 4 + 1);
					v1 = (int) (60 + Random.d() * 40);
					// d0 is the per-call step over a move lasting v1 calls.
					d0 = 1.0 / v1;
					acnt = 0;
				} else if (Random.d() < 0.025) {
					motion = 2;
					v0 = Random.d() < 0.5 ? 1 : -1;
					acnt = 0;
				}
			}
			break;

		case 38:
			if (motion == 0) {
				if (Random.d() < 0.0018) {
					x2 = (Random.d() + 2) * (Random.d() < 0.5 ? 1 : -1) * 0.12;
				}
				if (acnt > 60 + 20) {
					motion = 1;
					acnt = 0;
				}
				if ((boundFlag & 15) != 0) {
					if (bndX == 0 && bndY == 0) {
						if ((boundFlag & 1) != 0) {
							// A contact above removes the object. This is the only path that
							// returns true.
							toNull();
							return true;
						} else if ((boundFlag & 3) == 2 && y2 > 0) {
							y2 = -y2;
						}
						if ((boundFlag & 12) == 4 && x2 < 0) {
							x2 = -x2;
						} else if ((boundFlag & 12) == 8 && x2 > 0) {
							x2 = -x2;
						} else if ((boundFlag & 12) == 12) {
							x2 = -x2;
						}
					} else {
						double x3 = x2;
						x2 = x3 - 2 * (x3 * bndX * bndX + y2 * bndY * bndX);
						y2 = y2 - 2 * (y2 * bndY * bndY + x3 * bndX * bndY);
					}
				}
			}
			break;

		case 40:
			if (v0 == 0) {
				v0 = Random.d() < 0.5 ? 1 : -1;
			}
			if (motion == 0) {
				boolean l = apc.field.isHit(x + 60 * 64 * 1024, y, 50, 8);
				boolean r = apc.field.isHit(x - 60 * 64 * 1024, y, 50, 8);
				if (l && !r) {
					v0 = -1;
				} else if (r && !l) {
					v0 = 1;
				} else if (l && r && Random.d() < 0.01) {
					v0 = Random.d() < 0.5 ? 1 : -1;
				}
				if (y + 512 * 65536 < (apc.field.getHeight() * 16 << 16)) {
					v1 = 1;
				} else {
					if (apc.field.isHit(x, y + 50 * 64 * 1024, 24, 8)) {
						v1 = -1;
					} else if (Random.d() < 0.006) {
						v1 = Random.d() < 0.5 ? 1 : -1;
					}
				}
				// v3 cycles as follows: 0 picks 2 (35%) or 3. Once the speed reaches 1, 2 turns
				// into 1 (armed) and 3 into 0. An armed attack resets v3 to 3.
				if (Math.abs(x2) < 1.0) {
					if (v3 == 0) {
						v3 = Random.d() < 0.35 ? 2 : 3;
					}
				} else {
					if (v3 == 2) {
						v3 = 1;
					} else if (v3 == 3) {
						v3 = 0;
					}
				}
				if (v3 == 1) {
					if (target != null && (toRight ? (target.x > x && target.x - x < 300 * 64 * 1024)
							: (target.x < x && target.x - x > -300 * 64 * 1024))) {
						motion = 1;
						acnt = 0;
						v3 = 3;
					}
				}
			}
			break;

		case 41:
			d0 = 1;
			if (motion == 0 || motion == 1) {
				if (dmgcnt == 9) {
					// The gain grows as life falls. At full life it is 9-4 = 5; at a quarter it is
					// 9-1 = 8.
					v2 += (9 - life * 4 / param.life);
					motion = 1;
					acnt = 0;
				}
			}
			if (dmgcnt <= 9) {
				if (motion == 0) {
					// This fires once per fifth of max life lost. With v3 = 0 it fires on dropping
					// below 80%.
					if (life + (v3 + 1) * param.life / 5 < param.life) {
						v3++;
						motion = 2;
						acnt = 0;
					}
				}
			}
			break;

		case 42:
			if (v0 == 1) {
				v0 = 2;
				x2 = 0.005;
				y2 = 0.01;
			}
			break;

		case 43:
			if (motion == 0) {
				if (target != null) {
					toRight = target.x > x;
				}
				if (dmgcnt == 3) {
					motion = 1;
					acnt = 0;
					v0 = 3;
				} else if (acnt > 120 && Random.d() < 0.03) {
					motion = 2;
					acnt = 0;
					v0 = 3;
				}
			} else if (motion == 1) {
				if (target != null) {
					toRight = target.x > x;
				}
				if (acnt == 1) {
					x2 = Random.sd() * 12 + (target != null ? (target.x > x ? 6 : -6) : 0);
					y2 = Random.sd() * 6 + (target != null ? (target.y - 200 * 65536 > y ? 3 : -3) : 0);
				}
				// v0 = 3 gives three 40-call bursts before motion 3.
				if (acnt >= 40) {
					acnt = 0;
					if (v0 > 1) {
						v0--;
					} else {
						motion = 3;
					}
				}
			} else if (motion == 2 || motion == 3) {
				// Coordinates are scaled from 16.16 to pixels. With no target, this is a fixed
				// default of 0.2pi or 0.8pi, depending on the facing side.
				double ar = target != null
						? Math.atan2((target.y - y) * 65536.0 / 4294967296.0, (target.x - x) * 65536.0 / 4294967296.0)
						: (Math.PI / 10 * (toRight ? 2 : 8));
				// This clamps the aim to the half-plane the body faces.
				if (toRight) {
					if (ar > Math.PI / 2) {
						ar = Math.PI / 2;
					} else if (ar < -Math.PI / 2) {
						ar = -Math.PI / 2;
					}
				} else {
					if (ar > 0 && ar < Math.PI / 2) {
						ar = Math.PI / 2;
					} else if (ar < 0 && ar > -Math.PI / 2) {
						ar = -Math.PI / 2;
					}
				}
				if (motion == 2) {
					d0 = ar;
				} else {
					// The angle is wrapped to within pi of d0, then 20% of the gap is closed each
					// call.
					if (ar - d0 > Math.PI) {
						ar -= Math.PI * 2;
					} else if (d0 - ar > Math.PI) {
						ar += Math.PI * 2;
					}
					d0 += (ar - d0) * 0.2;
				}
			}
			break;

		case 50:
			if (v1 == 0) {
				// v1 marks that v0 is set. Every further 20 life lost starts motion 1 and lowers
				// the threshold by 20.
				v0 = param.life - 20;
				v1 = 1;
			}
			toRight = false;
			if (motion == 0) {
				if (life < v0) {
					v0 -= 20;
					motion = 1;
				} else {
					if ((boundFlag & 15) != 0 || Random.d() < 0.005) {
						motion = 2;
					} else {
						if (acnt > 180) {
							if (Random.d() < (csubType == 0 ? 0.003 : 0.01)) {
								motion = 3;
								acnt = 0;
							}
						}
					}
				}
			}
			break;

		case 51:
			if (motion == 0 && acnt >= 180) {
				v0 = target != null ? (target.x - x >> 16) : (int) (Random.sd() * 250);
				motion = 1;
				acnt = 0;
			}
			break;

		case 52:
			// v0 == 1 means facing left. Any other value means facing right.
			toRight = v0 != 1;
			if (motion == 0) {
				if (acnt >= 15 * 6) {
					motion = (v1 == 0 ? 1 : (v1 == 1 ? 2 : (Random.i(2) + 1)));
					v1++;
					acnt = 0;
					// Motion 1 or 2 ends after a fifth of max life is lost. The side in v0 then
					// swaps between 1 and 2, and v3 is set 360 px to the other side.
					v5 = life - param.life / 5;
				}
			} else if (motion == 1 || motion == 2) {
				if (life < v5) {
					v3 = (x >> 16) + 30 * 12 * (v0 == 1 ? -1 : 1);
					if (v0 == 1) {
						v0 = 2;
					} else if (v0 == 2) {
						v0 = 1;
					}
					acnt = 0;
					motion = 0;
				}
			}
			break;

		case 53:
			if (motion == 0) {
				if (target != null) {
					toRight = target.x > x;
				} else {
					if (Random.d() < 0.001) {
						toRight = !toRight;
					}
				}
				if (target != null) {
					if (acnt >= 10 * 6) {
						motion = (Random.i(2) + 1) * 10;
						acnt = 0;
					}
				}
			}
			break;

		case 54:
			if (motion == 0) {
				if (acnt == 1) {
					acnt += Random.i(20 * 6);
				}
				// Holding acnt at 50 while the target is out of range means 430 more calls in
				// range are needed.
				if (target == null || Math.abs(target.x - x) > 300 * 65536 || Math.abs(target.y - y) > 240 * 65536) {
					acnt = 50;
				}
				if (acnt >= 80 * 6) {
					motion = 1;
					acnt = 0;
				}
			}
			break;

		case 70:
			if (motion == 0) {
				// v0 counts idle calls. Motion 1 comes after 720 (subtype 0) or 640.
				v0++;
				if (v0 > (csubType == 0 ? 12 * 60 : 640)) {
					v0 = 0;
					motion = 1;
				} else if ((boundFlag & 15) != 0 || Random.d() < (v1 == 0 ? 0.005 : 0.008)) {
					motion = 2;
				} else if (v1 == 0) {
					if (acnt > 240) {
						if (Random.d() < (csubType == 0 ? 0.0018 : 0.0024)) {
							motion = 3;
							acnt = 0;
						}
					}
				} else {
					if (acnt > 240) {
						if (Random.d() < (csubType == 0 ? 0.003 : 0.004)) {
							motion = Random.d() < 0.5 ? 3 : 4;
							acnt = 0;
						}
					}
				}
			}
			break;

		case 71:
			// A threshold is crossed every 25 life lost. v0 counts the crossings.
			if (life < param.life - (v0 + 1) * 25) {
				motion = 7;
				acnt = 0;
				v2 = (int) (Math.random() * 3 + 2);
				if (v0 >= 3) {
					v2 |= (int) (Math.random() * (v2 - 1) + 1) << 8;
				}
				// Setting bit 31 makes v2 negative. The low byte holds the count of 2 to 4; from
				// the fourth threshold on, bits 8 and up hold a second count below it.
				v2 |= 1 << 31;
				v0++;
				v1 &= ~0xff;
			} else if (motion == 0) {
				boolean close = (target == null) ? false
						: (Math.abs(target.x - x) + Math.abs(target.y - y) < 260 * 65536);
				if (close || acnt >= 300) {
					if (!close) {
						motion = (int) (Math.random() * 3 + 3);
						v1 &= ~0xff;
					} else {
						motion = 7;
						// The low byte of v1 counts close-range picks in a row. It is cleared when
						// the pick is made from range.
						v2 = ((v1 & 0xff) == 1 ? (int) (Math.random() * 4 + 1) : 0);
						v1++;
					}
					acnt = 0;
				}
			}
			if (acnt == 0 && motion == 7) {
				calculateJumpLocation(384, 384, false, 5 * 8, (v0 < 3 ? 6 * 10 : 45), (v0 < 3 ? 5 : 8), 6 * 30 + 20);
			}
			break;

		case 72:
			if (motion == 0) {
				// Negative v1, v2 and v3 act as busy markers. They are cleared at random, and a
				// new pick needs all three negative.
				if (v1 < 0 && Math.random() < 0.01) {
					v1 = 0;
				}
				if (v2 < 0 && Math.random() < 0.05) {
					v2 = 0;
				}
				if (v3 < 0 && Math.random() < 0.05) {
					v3 = 0;
				}
				if (v5 == 0 && life * 2 <= param.life) {
					motion = 7;
				}
				if (life + (v4 + 1) * param.life / 5 < param.life) {
					motion = 5;
					v4++;
				} else if (v1 < 0 && v2 < 0 && v3 < 0 && acnt > 300) {
					// Roll 5, possible only with v5 == 1, becomes 6.
					motion = (int) (Math.random() * (v5 == 1 ? 5 : 4) + 1);
					if (motion == 5) {
						motion = 6;
					}
					if (motion == 1) {
						v6 = (v5 == 1 ? (2 + (int) (Math.random() * 4)) : (1 + (int) (Math.random() * 3)));
					} else if (motion == 3) {
						v6 = 3;
					} else if (motion == 4) {
						v6 = (v5 == 1 ? 6 : 3);
					}
				}
				if (motion != 0) {
					acnt = 0;
				}
			}
			break;
			
			
		case 73:
			{
				// Bit 0 of v0 selects the faster variant, with shorter waits, more shots and extra
				// attacks.
				boolean bl = (v0&1)!=0;
				if(motion==0){
					if(target!=null)toRight = target.x>x;
					if(acnt%(bl?75:90)==1){
						int n = 1000;
						// This tries up to 1000 waypoints. A point is rejected if it is within
						// twice size of the target, if it lies past the target on both axes, or if
						// it or the midpoint between it and this object is blocked. (v1<<15)+x/2
						// is that midpoint in 16.16.
						do{
							v1 = (x>>16)+Random.si(240)+(target==null?0:
								(target.x+140*65536<x?-120:(target.x-140*65536>x?120:0)));
							v2 = (y>>16)+Random.si(180)+(target==null?0:
								(target.y+100*65536<y?-100:(target.y-140*65536>y?100:0)));
						}while(--n>0&&
							(target!=null&&((Math.abs((target.x>>16)-v1)<size*2.0&&Math.abs((target.y>>16)-v2)<size*2.0)||
							(x<target.x)==(target.x>>16<v1)&&(y<target.y)==(target.y>>16<v2))||
							apc.field.isHit(v1<<16,v2<<16,blcW,blcH,false,false,true)||
							apc.field.isHit((v1<<15)+x/2,(v2<<15)+y/2,blcW,blcH,false,false,true)
						));
					}
					if(!bl&&life*2<param.life){
						motion = 80;
						acnt = 0;
					}else if(target!=null&&acnt>=(bl?110:150)){
						if(!bl){
							motion = Random.i(6)+1;
							if(motion>2&&Random.i1()==0)motion = Random.i(6)+1;
						}else{
							motion = Random.i(8)+1;
							if(motion>=7&&Random.i8()<64)motion = Random.i(8)+1;
							// Rolls of 7 and 8 become 8 and 9, so after the multiplication by ten
							// the faster variant picks from 10-60, 80 and 90, never 70.
							if(motion>=7)motion++;
						}
						motion*=10;
						acnt = 0;
						// This is the life level, 60 below the current life.
						v3 = life-4*15;
						
						if(motion==30){
							// mpower here is a shot count, plus one, not a 16.16 power.
							mpower = (bl?(7+Random.i(9)):(5+Random.i(6)))+1;
						}
						if(motion==60){
							mpower = (bl?(5+Random.i(6)):(3+Random.i(3)))+1;
						}
					}
				}else if(motion==10||motion==20){
					if(acnt==1){
						if(target!=null){
							toRight = target.x>x;
							v1 = (target.x>>16)-(toRight?100:-100);
							v2 = (target.y>>16)-20;
						}else motion = 0;
					}
					if(acnt==(bl?50:60)){
						motion++;
						acnt = 0;
					}
				}else if(motion==30){
					if(acnt==1){
						v1-=120*(toRight?1:-1);
					}
					if(mpower>0){
						if(acnt==(bl?37:41)){
							if(target!=null){
								// The aim is taken from a point 16 px below and 37 px ahead of the
								// body. An angle beyond ±1.5 rad of the facing side cancels the
								// shot.
								d2 = Math.atan2(target.y-(y+ 16*65536),target.x-(x+37*65536*(toRight?1:-1)));
								boolean isOut = false;
								if(toRight){
									if(d2<-1.5||d2>1.5)isOut = true;
								}else{
									// 1.6415926535897931 is pi minus 1.5. This mirrors the ±1.5
									// rad window used when facing right onto the left half-plane.
									if((d2<0&&d2>-1.6415926535897931)||(d2>0&&d2<1.6415926535897931))isOut = true;
								}
								if(isOut){
									motion = 0;
								}else{
									motion = 31;
								}
								acnt = 0;
							}else motion = 0;
						}
					}else if(acnt>=15*6){
						acnt = 0;
						motion = 0;
					}
				}else if(motion==40){
					if(acnt>=15*6){
						d2 = target!=null?Math.atan2(target.y-y,target.x-x):Random.d()*Math.PI*2;
						motion = 41;
						acnt = 0;
					}
				}else if(motion==50||motion==90){
					if(acnt==1){
						v1-=150*(toRight?1:-1);
					}
					if(acnt==(motion==50?16*5:30)){
						d2 = target!=null?Math.atan2(target.y-y,target.x-x):(toRight?(Math.PI/4):(Math.PI*3/4));
						if(toRight){
							if(d2<-1.5)d2 = -1.5;
							else if(d2>1.5)d2 = 1.5;
						}else{
							if(d2<0&&d2>-1.6415926535897931)d2 = -1.6415926535897931;
							else if(d2>0&&d2<1.6415926535897931)d2 = 1.6415926535897931;
						}
					}
				}else if(motion==60){
					if(acnt==1){
						v1-=220*(toRight?1:-1);
					}
					if(mpower>0){
						if(acnt==(bl?102:116)){
							d2 = Random.sd()*1.5+(toRight?0:Math.PI);
							motion = 61;
							acnt = 0;
						}
					}
					if(acnt>=25*8){
						acnt = 0;
						motion = 0;
						v1+=120*(toRight?1:-1);
					}
				}else if(motion==80){
					if(target!=null){
						v1 = (target.x>>16)-(target.x>x?180:-180);
						v2 = (target.y>>16)-30;
					}
					if(acnt>=5*6){
						motion = 81;
						acnt = 0;
					}
				}
			}
			break;
			
		case 74:
			if(motion==0||motion==1){
				// The value 10 gives a probe 80 px to the side. The direction reverses on a hit or
				// at random.
				if(acnt==1)v4 = 10*(Random.i1()==0?1:-1);
				if(apc.field.isHit(x+v4*8*65536,y,Math.abs(v4)*8,blcH,false,true)||Random.d()<0.02){
					v4 = -v4;
				}
				if(motion==0){
					if(acnt>=200){
						motion = 1;
						acnt = 0;
					}
				}else{
					if(acnt>=720){
						motion = 2;
						acnt = 0;
					}
				}
			}else if(motion==10){
				if(acnt==1||Random.d()<0.01){
					v4 = (target!=null&&target.x>x)||(target==null&&Random.d()<0.5)?(2):(-2);
				}
				if(acnt>=10*60){
					motion = 11;
					acnt = 0;
				}
			}else if(motion==40){
				if(acnt==1){
					v4 = target!=null?(target.x>x?1:-1):(Random.i1()==0?1:-1);
				}
			}else if(motion==41){
				if(acnt==1){
					if(target!=null){
						d2 = Math.atan2((target.y-y)*65536.0/4294967296.0,(target.x-x)*65536.0/4294967296.0);
					}else{
						d2 = Math.PI*(Random.i1()==0?0.25:0.75);
					}
				}
			}else if(motion==42){
				if(target!=null){
					// d2 is kept in [-pi/2, 3pi/2) and t is unwrapped to within pi of d2, so the
					// turn never goes the long way round.
					if(d2<-Math.PI/2)d2+=Math.PI*2;
					if(d2>Math.PI*3/2)d2-=Math.PI*2;
					double t = Math.atan2((target.y-y)*65536.0/4294967296.0,(target.x-x)*65536.0/4294967296.0);
					while(t-d2>Math.PI)t-=Math.PI*2;
					while(t-d2<-Math.PI)t+=Math.PI*2;
					if(d2>t)d2-=(0.0022*(d2+0.15)/Math.PI*2);
					else d2+=(0.0022*(Math.PI-d2+0.15)/Math.PI*2);
				}
			}
			break;
			
		case 75:
			if(motion==0){
				if(acnt>15*60){
					motion = 1;
					acnt = 0;
				}
			}
			break;
			
		case 76:
			if(motion==0){
				if(target!=null){
					toRight = target.x>x;
				}
				if(life<v3){
					motion = 1;
					acnt = 0;
					v3 -= param.life/4;
				}
			}
			break;
			
		case 77:
			if(motion==1){
				if(target!=null)toRight = target.x>x;
				if(acnt>400){
					motion = 0;
					acnt = 0;
				}
				if(dmgcnt==7){
					// v0 counts calls with dmgcnt equal to 7. Five of them start motion 2.
					v0++;
				}
				if(v0>=5){
					acnt = 0;
					motion = 2;
				}
			}else if(motion==2){
				v0 = 0;
			}else if(motion==3){
				if((boundFlag&2)!=0){
					if(target!=null){
						toRight = target.x>x;
					}else{
						if(Random.d()<0.25){
							toRight = !toRight;
						}
					}
				}
			}
			break;
			
		case 89:
			if(csubType==2){
				if(motion==0&&acnt>=30){
					if(target!=null){
						motion = Random.i(5)+1;
						d2 = Math.atan2(target.y-y,target.x-x);
						acnt = 0;
					}
				}
			}
			break;
		}
		return false;
	
 }

}
