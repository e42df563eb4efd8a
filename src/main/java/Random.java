/**
 * Static pseudo-random generator shared by all callers. Each call adds a table entry, picked by
 * the low five bits of state (plus n in the bounded forms), to state, keeps 31 bits, and
 * post-increments that entry so the table keeps changing. Each method then reduces the new state
 * to its range.
 */
class Random
{
    private static final int[] table = 
    {
        516036882, 1645403722, 2146023280, 1287941731, 1931636228, 1214167448, 922574962,
        627333797, 2137805577, 1240407065, 2076998418, 385535708, 1270707388, 1693674896,
        730575655, 2054892948, 1020844929, 801456152, 1931582741, 1521231291, 1961343027,
        670471666, 583009993, 1395399885, 1349482432, 671789211, 113184719, 692101489,
        98443342, 1805805071, 824904000, 432661786
    };
    private static int state = 427979018;
    private static final double DD = 4.656612873077393E-010d;//2の-31乗
    private static final float FF = 4.656613E-010F;//2の-31乗

    public static void seed()
    {
        seed((int)(Math.random() * 2147483647D));
    }

    public static void seed(int n)
    {
        // XORs into state instead of replacing it, so seeding twice with the same n restores the
        // earlier state.
        state ^= n ^ 0x19728192;
    }

    public static int i(int n)
    {
        return ((state = (state + table[(state + n) & 0x1f]++) & 0x7fffffff)) % n;
    }

    public static int si(int n)
    {
        // The magnitude is as in i(n), below n; the sign comes from bit 24 of the new state.
        return ((state = (state + table[(state + n) & 0x1f]++) & 0x7fffffff)) % n * (0 != (state & 0x1000000) ? -1 : 1);
    }

    public static int i1()
    {
        return (state = (state + table[state & 0x1f]++) & 0x7fffffff) & 1;
    }

    public static int i8()
    {
        return (state = (state + table[state & 0x1f]++) & 0x7fffffff) & 0xff;
    }

    public static int i16()
    {
        return (state = (state + table[state & 0x1f]++) & 0x7fffffff) & 0xffff;
    }

    /**
     * state is below 2^31, so the result lies in [0, 1).
     */
    public static double d()
    {
        return (state = (state + table[state & 0x1f]++) & 0x7fffffff) * DD;
    }

    public static float f()
    {
        return (state = (state + table[state & 0x1f]++) & 0x7fffffff) * FF;
    }

    public static double sd()
    {
        return ((state = (state + table[state & 0x1f]++) & 0x7fffffff) << 1) * DD;
    }

    public static float sf()
    {
        return ((state = (state + table[state & 0x1f]++) & 0x7fffffff) << 1) * FF;
    }
}
