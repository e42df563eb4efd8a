/*
 * One compiled script instruction: an opcode byte, its argument byte arrays and the script line it
 * came from. The CD_ constants are the opcodes. CODE_LIST, CODE_STR and CODE_ARG_NUM are parallel
 * arrays, so one index gives an opcode, its name and its argument count. The high nibble of each
 * opcode marks its group: 0x0 variable operations, 0x1 arithmetic, 0x2 execution and control, 0x3
 * lock control.
 */
package sellator;

/**
 * スクリプトをコンパイルした命令クラス。
 * 8ビットで命令の種類を表す。
 */
public class GInstruction {
    // 命令の種類 -------------------------------

    // グループ0 : 変数操作
    public static final byte CD_STOREL = 0x00;
    /**
     * In groups 0 and 1 the low two bits pick the L, V or S variant (0, 1, 2), and bit 0x08
     * selects the group's second operation, so ARSTRV is 0x08 | 0x01 = 0x09.
     */
    public static final byte CD_STOREV = 0x01;
    public static final byte CD_STORES = 0x02;
    public static final byte CD_ARSTRL = 0x08;
    public static final byte CD_ARSTRV = 0x09;
    public static final byte CD_ARSTRS = 0x0a;

    // グループ1 : 計算
    public static final byte CD_ADDL = 0x10;
    public static final byte CD_ADDV = 0x11;
    public static final byte CD_ADDS = 0x12;
    public static final byte CD_SUBL = 0x18;
    public static final byte CD_SUBV = 0x19;
    public static final byte CD_SUBS = 0x1a;
    // グループ2 : 実行操作
    public static final byte CD_EXIT = 0x20;
    /**
     * Execution opcodes occupy 0x20 to 0x23 and control opcodes start at 0x28, both inside the 0x2
     * nibble.
     */
    public static final byte CD_CLOSE = 0x21;
    public static final byte CD_PRINT = 0x22;
    public static final byte CD_NOP = 0x23;
    // グループ3 : 制御操作
    public static final byte CD_JUMP = 0x28;
    public static final byte CD_JUMPIF = 0x29;
    /**
     * SKIP and SKIPIF share the byte values of JUMP and JUMPIF, so CODE_LIST holds 0x28 and 0x29
     * twice each, at different indices with different names; a byte value alone cannot tell the
     * pairs apart.
     */
    public static final byte CD_SKIP = CD_JUMP;
    public static final byte CD_SKIPIF = CD_JUMPIF;
    public static final byte CD_CALL = 0x2a;
    public static final byte CD_RETURN = 0x2b;
    public static final byte CD_RUN = 0x2c;
    // グループ4 : ロック制御操作
    public static final byte CD_WAIT = 0x30;
    public static final byte CD_WHILE = 0x31;

    /**
     * 命令リスト
     */
    public static final byte[] CODE_LIST = {
        CD_STOREL,
        CD_STOREV,
        CD_STORES,
        CD_ARSTRL,
        CD_ARSTRV,
        CD_ARSTRS,
        CD_ADDL,
        CD_ADDV,
        CD_ADDS,
        CD_SUBL,
        CD_SUBV,
        CD_SUBS,
        CD_EXIT,
        CD_CLOSE,
        CD_PRINT,
        CD_NOP,
        CD_JUMPIF,
        CD_JUMP,
        CD_SKIPIF,
        CD_SKIP,
        CD_CALL,
        CD_RETURN,
        CD_RUN,
        CD_WAIT,
        CD_WHILE,
    };

    /**
     * 命令リストの各要素に対応する、各コードの名前
     */
    public static final String[] CODE_STR = {
        "STOREL",
        "STOREV",
        "STORES",
        "ARSTRL",
        "ARSTRV",
        "ARSTRS",
        "ADDL",
        "ADDV",
        "ADDS",
        "SUBL",
        "SUBV",
        "SUBS",
        "EXIT",
        "CLOSE",
        "PRINT",
        "NOP",
        "JUMPIF",
        "JUMP",
        "SKIPIF",
        "SKIP",
        "CALL",
        "RETURN",
        "RUN",
        "WAIT",
        "WHILE",
    };

    /**
     * 命令リストの各要素に対応する、コードの引数の数
     */
    public static final int[] CODE_ARG_NUM = {
        2,// STOREL
        2,// STOREV
        -2,// STORES
        -2,// ARSTRL
        -2,// ARSTRV
        -2,// ARSTRS
        2,// ADDL
        2,// ADDV
        2,// ADDS
        2,// SUBL
        2,// SUBV
        2,// SUBS
        0,// EXIT
        0,// CLOSE
        1,// PRINT
        0,// NOP
        -2,// JUMPIF
        -1,// JUMP
        -2,// SKIPIF
        -1,// SKIP
        -1,// CALL
        0,// RETURN
        -1,// RUN
        1,// WAIT
        1,// WHILE
    };
    //-------------------------------------------

    public byte instructionType;// 命令の種類
    /**
     * The constructor stores the array itself, so later changes to it show through this
     * instruction.
     */
    public byte[][] args;// 引数
    public int lineNo;// 該当するスクリプトの行。指定しない場合は-1

    /**
     * @param instructionType 命令の種類
     * @param args 引数
     */
    public GInstruction(byte instructionType, byte[][] args) {
        this(instructionType, args, -1);
    }

    /**
     * @param instructionType 命令の種類
     * @param args 引数
     * @param lineNo スクリプトの行
     */
    public GInstruction(byte instructionType, byte[][] args, int lineNo) {
        this.instructionType = instructionType;
        this.args = args;
        this.lineNo = lineNo;
    }
}
