/*
 * A tagged value for script variables, where type says which of the fields i, d or s holds the
 * current value. Each set overload writes one field plus the tag and leaves the other fields with
 * stale contents. The get methods, compareTo and toString all read whichever field the tag names
 * and convert from it.
 */
package sellator;

/**
 * スクリプト内で使用される変数
 * 値として
 * int, double, String
 * のいずれかを持つことができる
 */
public class GVariable implements Comparable<GVariable> {
    // 変数の型定義 -----------------------------
    public static final byte INT = 0;
    public static final byte DBL = 1;
    public static final byte STR = 2;
    //---------------------------------------
    // 値 ---------------------------------------
    public byte type;
    public int i;
    public double d;
    public String s;
    //---------------------------------------

    public GVariable() {
        this(0);
    }

    public GVariable(int i) {
        set(i);
    }

    public GVariable(double d) {
        set(d);
    }

    public GVariable(String s) {
        set(s);
    }

    public GVariable(GVariable gvar) {
        set(gvar);
    }

    /**
     * int値をセット
     */
    public void set(int i) {
        this.i = i;
        this.type = INT;
    }

    /**
     * boolean値をセット
     */
    public void set(boolean f) {
        // Booleans are stored as INT 1 or 0, which matches the nonzero test in getLogical.
        this.i = f ? 1 : 0;
        this.type = INT;
    }

    /**
     * double値をセット
     */
    public void set(double d) {
        this.d = d;
        this.type = DBL;
    }

    /**
     * String値をセット
     */
    public void set(String s) {
        this.s = s;
        this.type = STR;
    }

    /**
     * GVariableのコピーをセット
     */
    public void set(GVariable gv) {
        if (gv.type == INT) {
            set(gv.i);
        } else if (gv.type == DBL) {
            set(gv.d);
        } else {
            set(gv.s);
        }
    }

    /**
     * 値の型変換
     */
    public void cast(byte t) throws NumberFormatException {
        // The target field is filled before type changes, so a NumberFormatException from parsing
        // leaves the variable as it was; casting to the current type touches no field. Example:
        // STR "3.5" cast to INT throws, since parseInt accepts no decimal point.
        if (t == INT) {
            if (this.type == DBL) {
                // The cast truncates toward zero, so -2.7 becomes -2.
                i = (int) d;
            } else if (this.type == STR) {
                i = Integer.parseInt(s);
            }
        } else if (t == DBL) {
            if (this.type == INT) {
                d = i;
            } else if (this.type == STR) {
                d = Double.parseDouble(s);
            }
        } else {
            if (this.type == INT) {
                s = Integer.toString(i);
            } else if (this.type == DBL) {
                s = Double.toString(d);
            }
        }
        this.type = t;
    }

    public int getInt() throws NumberFormatException {
        return type == INT ? i : type == DBL ? (int) d : Integer.parseInt(s);
    }

    public double getDouble() throws NumberFormatException {
        return type == DBL ? d : type == INT ? i : Double.parseDouble(s);
    }

    public String getString() {
        return type == STR ? s : type == INT ? Integer.toString(i) : Double.toString(d);
    }

    public boolean getLogical() {
        // A string counts as true whenever it is non-empty, so STR "0" is true while INT 0 is
        // false.
        return type == INT ? (i != 0) : type == DBL ? (d != 0) : !s.isEmpty();
    }
    //---------------------------------------

    /**
     * 値の比較
     *
     * @return 小さければ負、大きければ正、同じなら0
     */
    @Override
    public int compareTo(GVariable v) {
        if (this.type == INT) {
            if (v.type == INT) {
                return Integer.compare(i, v.i);
            } else if (v.type == DBL) {
                // INT against DBL compares numerically, for example INT 2 against DBL 2.5 gives
                // -1.
                return (v.d > i) ? -1 : (v.d < i) ? 1 : 0;
            }
            // With a string on either side the comparison is by text: INT 10 against STR "9"
            // compares "10" with "9" and comes out negative.
            return Integer.toString(i).compareTo(v.s);
        } else if (this.type == DBL) {
            if (v.type == DBL) {
                return (v.d > d) ? -1 : (v.d < d) ? 1 : 0;
            } else if (v.type == INT) {
                return (v.i > d) ? -1 : (v.i < d) ? 1 : 0;
            }
            return Double.toString(d).compareTo(v.s);
        } else {
            return s.compareTo(v.type == STR ? v.s : v.type == INT ? Integer.toString(v.i) : Double.toString(v.d));
        }
    }

    @Override
    public String toString() {
        return type == INT ? ("INT:" + i) : type == DBL ? ("DBL:" + d) : ("STR:" + s);
    }

    public String getTypeName() {
        return type == INT ? "INT" : type == DBL ? "DBL" : "STR";
    }
}
