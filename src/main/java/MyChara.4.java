class MyChara extends MyObj2
{
	public int acnt;
	public int v3;
	public int v4;
	public int v5;
	public double d0;
	public double d1;

	public void calculateJumpLocation(int bt, int gy, int fall, int time)
	{
		int jye = gy + (16 - blcH << 16);
		// The apex drops by half the vertical gap, floored at 32.
		int jht = fall - (Math.abs(y - jye) >> 17);
		if (jht < 32)
			jht = 32;
		v3 = time;
		v4 = bt;
		// start x in the low 16 bits, start y in the high 16 bits
		v5 = x >> 16 & 0xffff | y & ~0xffff;
		int jym = (y < jye ? y : jye) - (jht << 16);
		// Values are 16.16 fixed point (1.52587890625e-05 is 1/65536); y(t) = (d0*t + d1)*t runs
		// from start through apex jym to jye at t=1.
		d0 = 2.0 * Math.sqrt(2.3283064365386963e-10 * (y - jym) * (jye - jym)) + (y + jye - 2 * jym) * 1.52587890625e-05;
		d1 = (jye - y) * 1.52587890625e-05 - d0;
	}

	private void calculateJumpLocation(int bt, int gy, boolean toRight, int fall, int groundAdjust, int time, int objectOption)
	{
		calculateJumpLocation(bt, gy, 0, 0, toRight, fall, groundAdjust, time, objectOption);
	}

	private void calculateJumpLocation(int bt, int gy, int ox, int oy, boolean toRight, int fall, int groundAdjust, int time, int objectOption)
	{
		int n = this.apc.field.getJumpLocation(x + ox, y + oy, toRight, bt, gy, objectOption);
		int jxe = this.apc.field.jumpLocation[n][0] * 16 << 16;
		int jye = (this.apc.field.jumpLocation[n][1] + 1) * 16 - blcH << 16;
		if (time > 0) {
			v3 = time << 16;
		}
		else {
			v3 &= ~0xffff;
		}
		if (v3 >> 16 <= 1 && this.apc.field.jumpLocation[n][2] == 0) {
			v3 += 65536;
		}
		int jht = fall - (Math.abs(y - jye) >> 17);
		if (jht < 32)
			jht = 32;
		v3 |= groundAdjust;
		v4 = jxe;
		v5 = x >> 16 & 0xffff | y & ~0xffff;
		int jym = (y < jye ? y : jye) - (jht << 16);
		d0 = 2.0 * Math.sqrt(2.3283064365386963e-10 * (y - jym) * (jye - jym)) + (y + jye - 2 * jym) * 1.52587890625e-05;
		d1 = (jye - y) * 1.52587890625e-05 - d0;
	}

	private boolean jumpingMove(int bt, int gy, int fall)
	{
		return jumpingMove(bt, gy, fall, 0);
	}
	
	private boolean jumpingMove(int bt, int gy, int fall, int objectOption)
	{
		// v3 holds the remaining jump count in the high 16 bits and frames per jump in the low 16.
		int jDiv = v3 & 0xffff;
		// Dividing by jDiv - 1 lands exactly on the target when acnt reaches jDiv - 1.
		double jCoef = (double) acnt / (jDiv - 1);

		int jx = (int)(v4 * jCoef + ((v5 & 0xffff) << 16) * (1.0 - jCoef));
		int jy = (int)((d0 * jCoef + d1) * jCoef * 65536.0) + (v5 & ~0xffff);

		x2 = (jx - ox) * 1.52587890625e-05;
		y2 = (jy - oy) * 1.52587890625e-05;

		boolean b = false;
		if (acnt >= jDiv)
		{
			// Spend one jump and chain the next from here; with none left, fall straight down.
			v3 -= 65536;
			if (v3 >> 16 > 0)
			{
				calculateJumpLocation(bt, gy, v3 >> 16 <= 1, fall, jDiv, -1, objectOption);
				acnt = 0;
			}
			else
			{
				x2 = 0.0;
				y2 = 5.0;
			}

			b = true;
		}

		return b;
	}
}
