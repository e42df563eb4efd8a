/*
 * Executes one script's instruction array as a resumable interpreter. runScript runs up to a given
 * number of instructions from the saved position and evaluates each operand through GFormular. It
 * then returns a run state that tells the caller to keep this line, drop it, or drop the script.
 * Locals, the args scratch array, the call stack and the wait counter persist between calls, so a
 * line can be stepped one slice at a time. Globals live in context.g and special variables go
 * through context.listener; CALL, RETURN and label jumps may switch the active script, and RUN
 * asks the manager for another line and fills its locals.
 */
package sellator;

/**
 *  スクリプトオブジェクトを１つ、実行する命令列
 */
public class SellaTorLine{
  /**
   * 実行状態　※プログラム実行ループ内での制御に使用
   */
  public static final int RUN_STATE_NONE = 0;
  /**
   * Returned by LINE and when execution runs past the last instruction; RUN_STATE_NONE is returned
   * when a slice ends normally, when WAIT or WAITIF cut it short, or while a wait is pending.
   */
  public static final int RUN_STATE_LINE_DISPOSE = 1;
  /**
   * Returned only by END; what disposing the script involves is left to the caller of runScript.
   */
  public static final int RUN_STATE_SCRIPT_DISPOSE = 2;
  /**
   * スクリプト切り替えのための、マネージャ
   */
  private SellaTorManager manager;
  /**
   * スクリプト本体
   */
  private SellaTor script;
  /**
   * 式評価を担当するオブジェクト
   */
  private GFormular formular;
  /**
   * ローカルメモリ
   */
  public static final int LOCAL_VARIABLE_NUM = 64;
  /**
   * Sized by the constructor's localMemoryNum, which need not be LOCAL_VARIABLE_NUM; every local
   * store checks against local.length rather than the constant.
   */
  private GVariable[] local;
  /**
   * ローカルメモリを指定して操作するためのゲッター
   * @param int index
   * @return GVariable
   * @throws IndexOutOfBoundsException
   */
  public GVariable getLocalVariable(int index) {
    // Returns the live slot, so writes through it change what the script sees; an index outside
    // 0..local.length-1 throws ArrayIndexOutOfBoundsException from the array access.
    return local[index];
  }
  /**
   * 実行位置
   */
  private int line;
  /**
   * After a CALL, RETURN or label jump into another script, this can differ from the script given
   * to the constructor.
   */
  public SellaTor getScript() {
    return script;
  }
  /**
   * コールスタック（リターン位置の管理）
   */
  public static final int CALL_STACK_NUM = 256;
  /**
   * Parallel arrays form the return stack: slot k holds the instruction index just after a CALL
   * and the script that was active at that CALL.
   */
  private int[] callStackPosition;
  private SellaTor[] callStackScript;
  /**
   * Counts live frames and is also the next free slot, ranging 0..CALL_STACK_NUM; CALL throws when
   * it is already 256 and RETURN throws when it is 0.
   */
  private int callStackIndex;
  /**
   * 待ち処理
   */
  private int waitCnt;
  // ＊＊＊ 定数 ＊＊＊
  /**
   * 引数個数の上限値（作業領域の末尾インデクスとしても使用）
   */
  public static final int MAX_ARG_NUM = 256;
  /**
   * 作業領域
   */
  private GVariable[] args;

  /**
   * Uses the default local size and starts at instruction 0.
   */
  public SellaTorLine(SellaTor script, SellaTorManager manager, GFormular formular){
    this(script, manager, formular, LOCAL_VARIABLE_NUM, 0);
  }

  /**
   * Starts execution at instruction index position instead of 0.
   */
  public SellaTorLine(SellaTor script, SellaTorManager manager, GFormular formular, int position) {
    this(script, manager, formular, LOCAL_VARIABLE_NUM, position);
  }

  /**
   * Every slot in local and args is allocated once here and later overwritten with set, so the run
   * loop never allocates GVariables for storage.
   */
  public SellaTorLine(SellaTor script, SellaTorManager manager, GFormular formular, int localMemoryNum, int position){
    this.script = script;
    this.manager = manager;
    this.formular = formular;
    // ローカルメモリは必要最大領域を確保する
    local = new GVariable[localMemoryNum];
    for (int i = 0; i < localMemoryNum; i ++){
      local[i] = new GVariable(0);
    }
    // 作業領域
    args = new GVariable[MAX_ARG_NUM + 1];
    // Indexes 0 up to MAX_ARG_NUM-1 carry argument values handed to the listener, while the top
    // slots MAX_ARG_NUM and MAX_ARG_NUM-1 hold a destination or label and a parameter base, so
    // evaluating later operands into the low slots cannot overwrite them.
    for (int i = 0; i < MAX_ARG_NUM + 1; i ++){
      args[i] = new GVariable(0);
    }
    // コールスタック
    callStackPosition = new int[CALL_STACK_NUM];
    callStackScript = new SellaTor[CALL_STACK_NUM];
    // リセット
    reset();
    // Must follow reset, which zeroes line; in the other order every line would start at
    // instruction 0.
    line = position;
  }

  /**
   * Returns the line to its starting state: locals set to integer 0, call stack empty, position 0,
   * no pending wait. The args scratch and the current script are left alone, so a reset after a
   * CALL into another script stays in that script.
   */
  public void reset(){
    // ローカルメモリリセット
    for(int i = 0; i < local.length; i ++){
      // set(0) reuses the allocated objects, so references obtained from getLocalVariable still
      // point at the live slots after a reset.
      local[i].set(0);
    }
    // コールスタックリセット
    for(int i = 0; i < CALL_STACK_NUM; i ++){
      callStackPosition[i] = 0;
      // Nulls the saved scripts so no frame from before the reset keeps a script reference.
      callStackScript[i] = null;
    }
    callStackIndex = 0;
    // 実行位置リセット
    line = 0;
    // 処理リセット
    waitCnt = 0;
  }

  /**
   * 設定された位置でscript を実行
   * @param SellaTorContext context
   * @param int runLineNum
   * @return int 実行状態
   * @throws IllegalStateException
   * @throws IndexOutOfBoundsException
   * @throws ArithmeticException
   */
  public int runScript(SellaTorContext context, int runLineNum) throws IllegalStateException, IndexOutOfBoundsException, ArithmeticException {
    // 待ち処理中か
    if (waitCnt > 0){
      // Each call made while waiting uses up one tick and runs nothing; WAIT 3 makes the next
      // three calls return here and the fourth resume at the instruction after WAIT.
      waitCnt --;
      return RUN_STATE_NONE;
    }

    // スコープセット
    context.l = local;

    // 実行ループ（変数の型: 0=整数, 1=小数, 2=文字列）
    int rslt;
    // One try covers the whole slice, so an IllegalStateException, IndexOutOfBoundsException or
    // ArithmeticException from any opcode or from the evaluator is rethrown with the script's
    // source line number as a prefix.
    try{
      // runLineNum caps how many instructions run in this call; WAIT and WAITIF end the slice
      // early by setting count to runLineNum, while LINE, END and running off the end return
      // directly.
      for (int count = 0; count < runLineNum; count ++){
        // 実行命令取得
        GInstruction ins = script.instructions[line];
        // line is advanced before the instruction runs, so inside every case it already names the
        // next instruction: CALL saves it as the return address, and relative jumps subtract 1 to
        // measure from the current instruction.
        line ++;
        // The opcode suffix picks the target store: L for this line's locals, V for the global
        // array context.g, S for special variables reached only through context.listener.
        switch(ins.instructionType){
        // Operand 0 evaluates to the slot index and must be an integer (type 0) within
        // 0..local.length-1; operand 1 is the value copied into that slot.
        case 0 : { // STOREL
          // 第1引数の結果を格納位置として取得
          args[0].set(formular.execute(ins.args[0], context));
          if (args[0].type != 0){
            throw new IllegalStateException("<STOREL>\u7b2c1\u5f15\u6570\u306e\u578b\u304c\u975e\u6574\u6570(" + args[0] + ")");
          }
          // With 64 locals, an index of 64 or -1 throws here before the value operand is
          // evaluated.
          if ((args[0].i < 0)||(args[0].i >= local.length)){
            throw new IndexOutOfBoundsException("<STOREL>\u683c\u7d0d\u4f4d\u7f6e\u304c\u7bc4\u56f2\u5916(0<=" + args[0].i + "<" + local.length + ")");
          }
          // 第2引数の結果をセット
          local[args[0].i].set(formular.execute(ins.args[1], context));
        } break;
        // Same as STOREL, but the slot is in context.g and is checked against that array's length.
        case 1 : { // STOREV
          // 第1引数の結果を格納位置として取得
          args[0].set(formular.execute(ins.args[0], context));
          if (args[0].type != 0){
            throw new IllegalStateException("<STOREV>\u7b2c1\u5f15\u6570\u306e\u578b\u304c\u975e\u6574\u6570(" + args[0] + ")");
          }
          if ((args[0].i < 0)||(args[0].i >= context.g.length)){
            throw new IndexOutOfBoundsException("<STOREV>\u683c\u7d0d\u4f4d\u7f6e\u304c\u7bc4\u56f2\u5916(0<=" + args[0].i + "<" + context.g.length + ")");
          }
          // 第2引数の結果をセット
          context.g[args[0].i].set(formular.execute(ins.args[1], context));
        } break;
        // Operand 0 names the special variable and may be of any type, since the listener
        // interprets it. Operands 1.. are evaluated in order into args[0..n-1] and handed over
        // with n = ins.args.length - 1, which is 0 when only the name is given.
        case 2: { // STORES
          // Checked before any operand is evaluated.
          if (context.listener == null){
            throw new IllegalStateException("<STORES>\u7279\u6b8a\u5909\u6570\u4ee3\u5165\u5143\u304c\u306a\u3044");
          }
          //第1引数の結果を取得
          args[MAX_ARG_NUM].set(formular.execute(ins.args[0], context));
          // 格納変数取得
          GVariable dst = args[MAX_ARG_NUM];
          //残りの引数の結果を取得
          for (int i = 1; i < ins.args.length; i ++){
            // The name sits in args[MAX_ARG_NUM], so filling the low slots leaves it intact.
            args[i - 1].set(formular.execute(ins.args[i], context));
          }
          // 特殊変数値代入
          context.listener.setGSpecialVariable(dst, args, ins.args.length - 1);
        } break;
        // Stores a list into consecutive locals: operand 0 is the start index and operands 1.. are
        // the values.
        case 8: { // ARSTRL
          // 第1引数の結果を格納位置として取得
          args[MAX_ARG_NUM].set(formular.execute(ins.args[0], context));
          // 格納変数取得
          GVariable dst = args[MAX_ARG_NUM];
          // The start must be an integer, and the whole range is checked before any value is
          // stored, so either all values are written or none. Example: start 10 with three values
          // (ins.args.length 4) writes 10, 11 and 12, and the check tests 10 + 4 - 2 = 12 <
          // local.length.
          if (dst.type != 0){
            throw new IllegalStateException("<ARSTRL>\u7b2c1\u5f15\u6570\u306e\u578b\u304c\u975e\u6574\u6570(" + dst + ")");
          }
          // 配列範囲の存在を判定
          if ((dst.i < 0)||(dst.i + ins.args.length - 2 >= local.length)){
            throw new IndexOutOfBoundsException("<ARSTRL>\u683c\u7d0d\u4f4d\u7f6e\u304c\u7bc4\u56f2\u5916(0<=" + dst.i + "-" + (dst.i + ins.args.length - 2) + "<" + local.length + ")");
          }
          //第2以降の引数の結果をセット
          for (int i = 1; i < ins.args.length; i ++){
            // Value operand i goes to slot start + i - 1, so operand 1 lands on the start index
            // itself.
            local[dst.i + i - 1].set(formular.execute(ins.args[i], context));
          }
        } break;
        // Global counterpart of ARSTRL, with the same all-or-nothing range check against
        // context.g.length.
        case 9: { // ARSTRV
          // 第1引数の結果を格納位置として取得
          args[MAX_ARG_NUM].set(formular.execute(ins.args[0], context));
          // 格納変数取得
          GVariable dst = args[MAX_ARG_NUM];
          if (dst.type != 0){
            throw new IllegalStateException("<ARSTRV>\u7b2c1\u5f15\u6570\u306e\u578b\u304c\u975e\u6574\u6570(" + dst + ")");
          }
          // 配列範囲の存在を判定
          if ((dst.i < 0)||(dst.i + ins.args.length - 2 >= context.g.length)){
            throw new IndexOutOfBoundsException("<ARSTRV>\u683c\u7d0d\u4f4d\u7f6e\u304c\u7bc4\u56f2\u5916(0<=" + dst.i + "-" + (dst.i + ins.args.length - 2) + "<" + context.g.length + ")");
          }
          //第2以降の引数の結果をセット
          for (int i = 1; i < ins.args.length; i ++){
            context.g[dst.i + i - 1].set(formular.execute(ins.args[i], context));
          }
        } break;
        // Writes each value to the special variable named by operand 0 and then moves to the next
        // name. A numeric name is stepped by 1 (integer) or 1.0 (decimal) after every store, so
        // name 5 with three values writes 5, 6 and 7. Each store passes a single value in args[0].
        case 10: { // ARSTRS
          if (context.listener == null){
            throw new IllegalStateException("<ARSTRS>\u7279\u6b8a\u5909\u6570\u4ee3\u5165\u5143\u304c\u306a\u3044");
          }
          //第1引数の結果を格納先として取得
          args[MAX_ARG_NUM].set(formular.execute(ins.args[0], context));
          GVariable dst = args[MAX_ARG_NUM];
          // 格納先の型確認
          if (dst.type == 2){
            throw new IllegalStateException("<ARSTRS>\u7b2c1\u5f15\u6570\u306e\u578b\u304c\u6587\u5b57\u5217(" + dst + ")");
          }
          //第2以降の引数の結果をセット
          for (int i = 1; i < ins.args.length; i ++){
            // 代入先の数だけ動かす
            args[0].set(formular.execute(ins.args[i], context));
            // 特殊変数値代入
            context.listener.setGSpecialVariable(dst, args, 1);
            // 代入先をカウントアップ
            if (dst.type == 0){
              // dst is the scratch slot args[MAX_ARG_NUM], so stepping it changes only that slot.
              dst.i += 1;
            } else{
              dst.d += 1.0;
            }
          }
        } break;
        // Adds operand 1 in place to the local whose index is operand 0. Integer plus integer
        // stays integer and wraps on int overflow. If either side is a string, both become strings
        // and are concatenated; otherwise both become decimals. Example: local 2 holding integer 1
        // plus 0.5 leaves local 2 as decimal 1.5, so the stored type changes.
        case 16 : { // ADDL
          // 第1引数の結果を格納位置として取得
          args[0].set(formular.execute(ins.args[0], context));
          GVariable dst = args[0];
          if (dst.type != 0){
            throw new IllegalStateException("<ADDL>\u7b2c1\u5f15\u6570\u306e\u578b\u304c\u975e\u6574\u6570(" + dst + ")");
          }
          if ((dst.i < 0)||(dst.i >= local.length)){
            throw new IndexOutOfBoundsException("<ADDL>\u683c\u7d0d\u4f4d\u7f6e\u304c\u7bc4\u56f2\u5916(0<=" + dst.i + "<" + local.length + ")");
          }
          // 第1引数の内容を入れて
          GVariable left = local[dst.i];
          // 第2引数の内容を取得して
          args[1].set(formular.execute(ins.args[1], context));
          // right is a scratch slot, so casting it below never touches the source of operand 1.
          // When the evaluator's flag is on, the XOR check refuses only a mix of exactly one
          // string and one number; two strings still concatenate and two numbers still add.
          GVariable right = args[1];
          // 文字列演算時エラー検出が有効のとき
          if (formular.isErrorOnStringPlusNumber() && (left.type == 2 ^ right.type == 2)){
            throw new ArithmeticException("<ADDL>\u6587\u5b57\u5217\u3068\u6570\u5024\u306e\u8db3\u3057\u7b97\u3092\u691c\u77e5\uff0e\u30ad\u30e3\u30b9\u30c8\u3092\u3057\u3066\u304f\u3060\u3055\u3044(" + left + "+" + right + ")");
          }

          // 数値と数値なら
          if (left.type == 0 && right.type == 0 ){
            // 整数演算
            left.i += right.i;
          } else if(left.type == 2 || right.type == 2){
            // 文字列演算
            left.cast((byte) 2);
            right.cast((byte) 2);
            // With the flag off, integer 3 plus a string yields the cast text of 3 followed by
            // that string; the text form comes from GVariable.cast.
            left.s += right.s;
          } else{
            // 少数演算
            left.cast((byte) 1);
            right.cast((byte) 1);
            left.d += right.d;
          }
        } break;
        // Global counterpart of ADDL: left is the live element of context.g, updated in place with
        // the same type rules and the same string-mix check.
        case 17 : { // ADDV
          // 第1引数の結果を格納位置として取得
          args[0].set(formular.execute(ins.args[0], context));
          GVariable dst = args[0];
          if (dst.type != 0){
            throw new IllegalStateException("<ADDV>\u7b2c1\u5f15\u6570\u306e\u578b\u304c\u975e\u6574\u6570(" + dst + ")");
          }
          if ((dst.i < 0)||(dst.i >= context.g.length)){
            throw new IndexOutOfBoundsException("<ADDV>\u683c\u7d0d\u4f4d\u7f6e\u304c\u7bc4\u56f2\u5916(0<=" + dst.i + "<" + context.g.length + ")");
          }

          // 第1引数の内容を入れて
          GVariable left = context.g[dst.i];

          // 第2引数の結果のポインタを作って
          args[1].set(formular.execute(ins.args[1], context));
          GVariable right = args[1];
          // 文字列演算時エラー検出が有効のとき
          if (formular.isErrorOnStringPlusNumber() && (left.type == 2 ^ right.type == 2)){
            throw new ArithmeticException("<ADDV>\u6587\u5b57\u5217\u3068\u6570\u5024\u306e\u8db3\u3057\u7b97\u3092\u691c\u77e5\uff0e\u30ad\u30e3\u30b9\u30c8\u3092\u3057\u3066\u304f\u3060\u3055\u3044(" + left + "+" + right + ")");
          }

          // 数値と数値なら
          if (left.type == 0 && right.type == 0 ){
            // 整数値計算
            left.i += right.i;
          } else if(left.type == 2 || right.type == 2){
            // 文字列演算
            left.cast((byte) 2);
            right.cast((byte) 2);
            left.s += right.s;
          } else{
            // 少数演算
            left.cast((byte) 1);
            right.cast((byte) 1);
            left.d += right.d;
          }
        } break;
        // Read-modify-write on a special variable. The current value is fetched from the listener
        // into args[0], combined with operand 1 by ADDL's rules, and written back with count 1.
        // Unlike the L and V forms, the result exists only in scratch until that final
        // setGSpecialVariable call.
        case 18: { // ADDS
          if (context.listener == null){
            throw new IllegalStateException("<ADDS>\u7279\u6b8a\u5909\u6570\u53c2\u7167\u4ee3\u5165\u5143\u304c\u306a\u3044");
          }
          //第1引数の結果を格納位置として取得
          args[MAX_ARG_NUM].set(formular.execute(ins.args[0], context));
          // 格納変数取得
          GVariable dst = args[MAX_ARG_NUM];
          // 格納元の値取得
          args[0].set(context.listener.getGSpecialVariable(dst));
          // 第1引数の内容を入れて
          GVariable left = args[0];
          // 第2引数の参照を作って
          args[1].set(formular.execute(ins.args[1], context));
          GVariable right = args[1];
          // 文字列演算時エラー検出が有効のとき
          if (formular.isErrorOnStringPlusNumber() && (left.type == 2 ^ right.type == 2)){
            throw new ArithmeticException("<ADDS>\u6587\u5b57\u5217\u3068\u6570\u5024\u306e\u8db3\u3057\u7b97\u3092\u691c\u77e5\uff0e\u30ad\u30e3\u30b9\u30c8\u3092\u3057\u3066\u304f\u3060\u3055\u3044(" + left + "+" + right + ")");
          }
          // 数値と数値なら
          if (left.type == 0 && right.type == 0 ){
            // 整数値計算
            left.i += right.i;
          } else if(left.type == 2 || right.type == 2){
            // 文字列演算
            left.cast((byte) 2);
            right.cast((byte) 2);
            left.s += right.s;
          } else{
            // 少数演算
            left.cast((byte) 1);
            right.cast((byte) 1);
            left.d += right.d;
          }
          // 特殊変数値代入
          context.listener.setGSpecialVariable(args[MAX_ARG_NUM], args, 1);
        } break;
        // Subtracts operand 1 in place from the indexed local. Any string operand is refused
        // whatever the evaluator's flag says. Integer minus integer stays integer; with any
        // decimal, both sides and the stored local become decimals.
        case 24 : { // SUBL
          // 第1引数の結果を格納位置として取得
          args[0].set(formular.execute(ins.args[0], context));
          GVariable dst = args[0];
          if (dst.type != 0){
            throw new IllegalStateException("<SUBL>\u7b2c1\u5f15\u6570\u306e\u578b\u304c\u975e\u6574\u6570(" + dst + ")");
          }
          if ((dst.i < 0)||(dst.i >= local.length)){
            throw new IndexOutOfBoundsException("<SUBL>\u683c\u7d0d\u4f4d\u7f6e\u304c\u7bc4\u56f2\u5916(0<=" + dst.i + "<" + local.length + ")");
          }

          // 第1引数の内容を入れて
          GVariable left = local[dst.i];
          // 第2引数の結果を取得して
          args[1].set(formular.execute(ins.args[1], context));
          GVariable right = args[1];

          // 文字列を含むときエラー
          if (left.type == 2 || right.type == 2){
            throw new ArithmeticException("<SUBL>\u6587\u5b57\u5217\u6f14\u7b97\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044(" + left + "+" + right + ")");
          }

          // 数値と数値なら
          if (left.type == 0 && right.type == 0 ){
            // 整数値計算
            left.i -= right.i;
          } else {
            // 少数値計算
            left.cast((byte) 1);
            right.cast((byte) 1);
            left.d -= right.d;
          }
        } break;
        // Global counterpart of SUBL, checked against context.g.length.
        case 25 : { // SUBV
          // 第1引数の結果を格納位置として取得
          args[0].set(formular.execute(ins.args[0], context));
          GVariable dst = args[0];
          if (dst.type != 0){
            throw new IllegalStateException("<SUBV>\u7b2c1\u5f15\u6570\u306e\u578b\u304c\u975e\u6574\u6570(" + dst + ")");
          }
          if ((dst.i < 0)||(dst.i >= context.g.length)){
            throw new IndexOutOfBoundsException("<SUBV>\u683c\u7d0d\u4f4d\u7f6e\u304c\u7bc4\u56f2\u5916(0<=" + dst.i + "<" + context.g.length + ")");
          }
          // 第1引数の内容を入れて
          GVariable left = context.g[dst.i];
          // 第2引数の内容を取得して
          args[1].set(formular.execute(ins.args[1], context));
          GVariable right = args[1];

          // 文字列を含むときエラー
          if (left.type == 2 || right.type == 2){
            throw new ArithmeticException("<SUBV>\u6587\u5b57\u5217\u6f14\u7b97\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044(" + left + "+" + right + ")");
          }

          // 数値と数値なら
          if (left.type == 0 && right.type == 0 ){
            // 整数演算
            left.i -= right.i;
          } else {
            // 少数値計算
            left.cast((byte) 1);
            right.cast((byte) 1);
            left.d -= right.d;
          }
        } break;
        // Special-variable counterpart of SUBL, using the same fetch, compute in args[0],
        // write-back sequence as ADDS.
        case 26: { // SUBS
          if (context.listener == null){
            throw new IllegalStateException("<SUBS>\u7279\u6b8a\u5909\u6570\u53c2\u7167\u4ee3\u5165\u5143\u304c\u306a\u3044");
          }
          //第1引数の結果を格納位置として取得
          args[MAX_ARG_NUM].set(formular.execute(ins.args[0], context));
          // 格納変数取得
          GVariable dst = args[MAX_ARG_NUM];
          // 格納元の値取得
          args[0].set(context.listener.getGSpecialVariable(dst));
          // 第1引数の内容を入れて
          GVariable left = args[0];
          // 第2引数の参照を作って
          args[1].set(formular.execute(ins.args[1], context));
          GVariable right = args[1];
          // 文字列を含むときエラー
          if (left.type == 2 || right.type == 2){
            throw new ArithmeticException("<SUBS>\u6587\u5b57\u5217\u6f14\u7b97\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044(" + left + "+" + right + ")");
          }
          // 数値と数値なら
          if (left.type == 0 && right.type == 0 ){
            // 整数値計算
            left.i -= right.i;
          } else {
            // 少数値計算
            left.cast((byte) 1);
            right.cast((byte) 1);
            left.d -= right.d;
          }
          // 特殊変数値代入
          context.listener.setGSpecialVariable(args[MAX_ARG_NUM], args, 1);
        } break;
        // Prints operand 0 to standard output: strings as they are, integers with
        // Integer.toString, and any other type as a decimal with Double.toString, so decimal 2
        // prints as 2.0.
        case 34: { // PLOG
          // 第1引数の結果を表示
          GVariable arg0 = formular.execute(ins.args[0], context);
          System.out.println((arg0.type == 2)? arg0.s:(arg0.type == 0)?Integer.toString(arg0.i):Double.toString(arg0.d));
        } break;
        // line already points past LINE, so if the caller keeps this line the next run resumes
        // after it.
        case 32: { // LINE
          // 行処理で抜ける
          return RUN_STATE_LINE_DISPOSE;
        }
        // END also leaves line past itself; what happens to the script is up to the caller of
        // runScript.
        case 33: { // END
          // スクリプト処理で抜ける
          return RUN_STATE_SCRIPT_DISPOSE;
        }
        // Operand 0 is the target: an integer is an offset from the JUMP itself and a string is a
        // label. With three or more operands, operand 1 is a base local index and operands 2.. are
        // copied into locals starting there before the move, which lets a jump pass parameters.
        case 40: { // JUMP, SKIP
          // 第1引数の演算結果を取得
          args[MAX_ARG_NUM].set(formular.execute(ins.args[0], context));
          GVariable lbl = args[MAX_ARG_NUM];
          // 追加の引数の処理
          if (ins.args.length >= 3){
            // 展開先設定値の演算結果を取得
            args[MAX_ARG_NUM - 1].set(formular.execute(ins.args[1], context));
            // 展開先が整数か
            if (args[MAX_ARG_NUM - 1].type != 0){
              throw new IllegalStateException("<JUMP,SKIP>\u7b2c2\u5f15\u6570\u306e\u578b\u304c\u975e\u6574\u6570(" + args[MAX_ARG_NUM - 1] + ")");
            }
            // 展開先の領域が存在するか
            rslt = args[MAX_ARG_NUM - 1].i;
            // The last slot written is base + (ins.args.length - 3); base 4 with two values
            // (length 4) writes locals 4 and 5.
            if ((rslt < 0)||(rslt + ins.args.length - 3 >= local.length)){
              throw new IndexOutOfBoundsException("<JUMP,SKIP>\u683c\u7d0d\u4f4d\u7f6e\u304c\u7bc4\u56f2\u5916(0<=" + rslt + "-" + (rslt + ins.args.length - 3) + "<" + local.length + ")");
            }
            // 展開先にセット
            for (int ii = 2; ii < ins.args.length; ii ++){
              // Parameters are stored before the target is checked, so a bad offset or label still
              // leaves them written.
              local[rslt + ii - 2].set(formular.execute(ins.args[ii], context));
            }
          }
          // 第1引数が整数か
          if (lbl.type == 0){
            // 相対移動（現在地 - 1 からの移動）
            rslt = line + lbl.i - 1;
            // 移動範囲に収まるか
            if ((rslt < 0)||(rslt >= this.script.instructions.length)){
              // Offsets count from the JUMP instruction: at index 5, offset 3 gives 5 + 3 = 8, and
              // offset 0 jumps to itself. Any result outside 0..instructions.length-1 throws here
              // and leaves the position unchanged.
              throw new IndexOutOfBoundsException("<JUMP,SKIP>\u30b8\u30e3\u30f3\u30d7\u5148\u304c\u30b9\u30af\u30ea\u30d7\u30c8\u5916(0<=" + (line - 1) + "+" + lbl.i + "<" + this.script.instructions.length + ")");
            }
            // 収まれば位置を更新
            line = rslt;
          }
          // 第1引数が整数でなく、文字列なら
          else if (lbl.type == 2){
            // ラベルを探して移動
            try {
              // A string target may be script:label or a plain label; the helper's message gets
              // the opcode name as a prefix, and the outer handler then adds the source line
              // number.
              _jumpToLabel(lbl.s);
            }catch (IllegalStateException e){
              throw new IllegalStateException("<JUMP,SKIP>" + e.getMessage());
            }
          }
          // 整数でも文字列でもなければ型エラー
          else {
            throw new IllegalStateException("<JUMP,SKIP>\u7b2c1\u5f15\u6570\u304c\u6574\u6570\u307e\u305f\u306f\u6587\u5b57\u5217\u3067\u306a\u3044(" + lbl + ")");
          }
        } break;
        // Works like JUMP with every operand shifted by one: operand 0 is the condition tested
        // with getLogical, operand 1 the target, operand 2 the base and operands 3.. the
        // parameters. When the condition is false, nothing else is evaluated and execution falls
        // through.
        case 41: { // JUMPIF, SKIPIF
          // 第1引数が0以外か
          if (formular.execute(ins.args[0], context).getLogical()){
            // 第2引数の演算結果を取得
            args[MAX_ARG_NUM].set(formular.execute(ins.args[1], context));
            GVariable lbl = args[MAX_ARG_NUM];
            // 追加の引数の処理
            if (ins.args.length >= 4){
              // 展開先設定値の演算結果を取得
              args[MAX_ARG_NUM - 1].set(formular.execute(ins.args[2], context));
              // 展開先が整数か
              if (args[MAX_ARG_NUM - 1].type != 0){
                throw new IllegalStateException("<JUMPIF,SKIPIF>\u7b2c3\u5f15\u6570\u306e\u578b\u304c\u975e\u6574\u6570(" + args[MAX_ARG_NUM - 1] + ")");
              }
              // 展開先の領域が存在するか
              rslt = args[MAX_ARG_NUM - 1].i;
              // The last slot written is base + (ins.args.length - 4); base 0 with three values
              // (length 6) writes locals 0 to 2.
              if ((rslt < 0)||(rslt + ins.args.length - 4 >= local.length)){
                throw new IndexOutOfBoundsException("<JUMPIF,SKIPIF>\u683c\u7d0d\u4f4d\u7f6e\u304c\u7bc4\u56f2\u5916(0<=" + rslt + "-" + (rslt + ins.args.length - 4) + "<" + local.length + ")");
              }
              // 展開先にセット
              for (int ii = 3; ii < ins.args.length; ii ++){
                local[rslt + ii - 3].set(formular.execute(ins.args[ii], context));
              }
            }
            // 第2引数が整数か
            if (lbl.type == 0){
              // 相対移動（現在地 - 1 からの移動）
              rslt = line + lbl.i - 1;
              // 移動範囲に収まるか
              if ((rslt < 0)||(rslt >= this.script.instructions.length)){
                // Offset 0 targets the JUMPIF itself, so the condition is tested again on the next
                // step; as with JUMP, an out-of-range result throws without moving.
                throw new IndexOutOfBoundsException("<JUMPIF,SKIPIF>\u30b8\u30e3\u30f3\u30d7\u5148\u304c\u30b9\u30af\u30ea\u30d7\u30c8\u5916(0<=" + (line - 1) + "+" + lbl.i + "<" + this.script.instructions.length + ")");
              }
              // 収まれば位置を更新
              line = rslt;
            }
            // 第2引数が整数でなく、文字列なら
            else if (lbl.type == 2){
              // ラベルを探して移動
              try {
                _jumpToLabel(lbl.s);
              }catch (IllegalStateException e){
                throw new IllegalStateException("<JUMPIF,SKIPIF>" + e.getMessage());
              }
            }
            // 整数でも文字列でもなければ型エラー
            else {
              throw new IllegalStateException("<JUMPIF,SKIPIF>\u7b2c2\u5f15\u6570\u304c\u6574\u6570\u307e\u305f\u306f\u6587\u5b57\u5217\u3067\u306a\u3044(" + lbl + ")");
            }
          }
        } break;
        // Operand 0 must be a string label, since CALL takes no integer offsets. Optional operand
        // 1 is a base local index and operands 2.. are copied there, as with JUMP.
        case 42: { // CALL
          // 第1引数演算結果（ラベル）取得
          args[MAX_ARG_NUM].set(formular.execute(ins.args[0], context));
          GVariable lbl = args[MAX_ARG_NUM];
          if (lbl.type != 2){
            throw new IllegalStateException("<CALL>\u7b2c1\u5f15\u6570\u306e\u578b\u304c\u975e\u6587\u5b57\u5217(" + lbl + ")");
          }
          if (ins.args.length >= 3){
            // 展開先設定値の演算結果を取得
            args[MAX_ARG_NUM - 1].set(formular.execute(ins.args[1], context));
            GVariable dst = args[MAX_ARG_NUM - 1];
            // 展開先が整数か
            if (dst.type != 0){
              throw new IllegalStateException("<CALL>\u7b2c2\u5f15\u6570\u306e\u578b\u304c\u975e\u6574\u6570(" + dst + ")");
            }
            // 展開先の領域が存在するか
            if ((dst.i < 0)||(dst.i + ins.args.length - 3 >= local.length)){
              throw new IndexOutOfBoundsException("<CALL>\u683c\u7d0d\u4f4d\u7f6e\u304c\u7bc4\u56f2\u5916(0<=" + dst.i + "-" + (dst.i + ins.args.length - 3) + "<" + local.length + ")");
            }
            // 展開先にセット
            for (int ii = 2; ii < ins.args.length; ii ++){
              local[dst.i + ii - 2].set(formular.execute(ins.args[ii], context));
            }
          }
          // スタックに空きがあれば
          if (callStackIndex < CALL_STACK_NUM){
            // コールスタックへ現行位置を退避（保存する位置はCALLの直後）
            int ret = line;
            // The return address and the caller's script are captured before _jumpToLabel, which
            // may replace both line and script.
            SellaTor sc = this.script;
            // ラベルを探して移動
            try {
              _jumpToLabel(lbl.s);
            }catch (IllegalStateException e){
              throw new IllegalStateException("<CALL>" + e.getMessage());
            }
            // The frame is pushed only after the label is found, so a failed lookup leaves the
            // stack unchanged; the check against CALL_STACK_NUM allows at most 256 nested calls.
            callStackPosition[callStackIndex] = ret;
            callStackScript[callStackIndex] = sc;
            callStackIndex ++;
          } else{
            // On overflow, any parameters have already been written to locals.
            throw new IndexOutOfBoundsException("<CALL>CALL\u30b9\u30bf\u30c3\u30af\u30aa\u30fc\u30d0\u30fc\u30d5\u30ed\u30fc");
          }
        } break;
        // Pops the newest frame and resumes in the saved script at the instruction after the
        // matching CALL; the slot is nulled so the stack keeps no reference to finished frames. A
        // RETURN with no frame, such as one reached without a prior CALL, throws.
        case 43: { // RETURN
          // スタックに値があれば
          if (callStackIndex > 0){
            // コールスタックに退避した位置を読み出し
            callStackIndex --;
            line = callStackPosition[callStackIndex];
            // 退避したスクリプトへ復帰
            script = callStackScript[callStackIndex];
            callStackScript[callStackIndex] = null;
          }else{
            throw new IndexOutOfBoundsException("<RETURN>CALL\u30b9\u30bf\u30c3\u30af\u304c\u7a7a");
          }
        } break;
        // Starts a separate SellaTorLine through the manager while this one continues. Lookup order
        // is "script:label", then this script, then any script holding the label. Optional
        // parameters go into the new line's locals, not this one's. lbl is reused for the base
        // index once the label string is no longer needed.
        case 44: { // RUN
          // 第1引数演算結果（ラベル）取得
          args[MAX_ARG_NUM].set(formular.execute(ins.args[0], context));
          GVariable lbl = args[MAX_ARG_NUM];
          if (lbl.type != 2){
            throw new IllegalStateException("<RUN>\u7b2c1\u5f15\u6570\u306e\u578b\u304c\u975e\u6587\u5b57\u5217(" + lbl + ")");
          }

          // ラベル
          SellaTorLine sub;
          try {
            // 「スクリプト名:ラベル」、同一スクリプト内のラベル、ラベルを含む他のスクリプトの順に探す
            rslt = lbl.s.indexOf(':');
            if ((rslt) >= 0){
              sub = manager.runScript(
                lbl.s.substring(0, rslt),
                lbl.s.substring(rslt + 1)
              );
            } else if(script.getLabelPosition(lbl.s) >= 0){
              sub = manager.runScript(script, lbl.s);
            } else{
              SellaTor tmp = manager.getScriptIncludeLabel(lbl.s);
              // Only this branch checks for a missing script before calling manager.runScript.
              if (tmp == null){
                throw new IllegalStateException("\u30e9\u30d9\u30eb\u304c\u898b\u3064\u304b\u3089\u306a\u3044(label=" + lbl.s + ")");
              }
              sub = manager.runScript(tmp, lbl.s);
            }
            // Parameter values are evaluated with this line's context, whose l is still this
            // line's locals, and then stored into sub.local, with the range checked against the
            // new line's local size. This happens after manager.runScript has already returned the
            // new line, so a bad base index throws after that line was obtained.
            if (ins.args.length >= 3){
              // 展開先設定値の演算結果を取得
              lbl.set(formular.execute(ins.args[1], context));
              // 展開先が整数か
              if (lbl.type != 0){
                throw new IllegalStateException("\u7b2c2\u5f15\u6570\u306e\u578b\u304c\u975e\u6574\u6570(" + lbl + ")");
              }
              // 展開先の領域が存在するか
              if ((lbl.i < 0)||(lbl.i + ins.args.length - 3 >= sub.local.length)){
                throw new IndexOutOfBoundsException("\u683c\u7d0d\u4f4d\u7f6e\u304c\u7bc4\u56f2\u5916(0<=" + lbl.i + "-" + (lbl.i + ins.args.length - 3) + "<" + sub.local.length + ")");
              }
              // 展開先にセット
              for (int ii = 2; ii < ins.args.length; ii ++){
                sub.local[lbl.i + ii - 2].set(formular.execute(ins.args[ii], context));
              }
            }
          }catch (IllegalStateException e){
            // Label and type errors get the <RUN> prefix; the IndexOutOfBoundsException from the
            // range check is not caught here, so it carries only the source line number.
            throw new IllegalStateException("<RUN>" + e.getMessage());
          }
        } break;
        // Operand 0 must be an integer. A value n >= 0 ends the slice and makes the next n calls
        // return at once, while WAIT 0 only ends the slice. A negative value is ignored and the
        // slice continues with the next instruction.
        case 48: { // WAIT
          GVariable n = formular.execute(ins.args[0], context);
          if (n.type != 0){
            throw new IllegalStateException("<WAIT>\u7b2c1\u5f15\u6570\u304c\u975e\u6574\u6570(" + n + ")");
          }
          if (n.i >= 0){
            waitCnt = n.i;
            // 残りの実行を打ち切る
            count = runLineNum;
          }
        } break;
        // A true condition steps line back onto the WAITIF and ends the slice, so each later call
        // evaluates it again until it turns false; a false condition falls through.
        case 49: { // WAITIF
          // 第1引数の結果が0以外の場合は処理中断
          if (formular.execute(ins.args[0], context).getLogical()){
            line --;
            count = runLineNum;
          }
        } break;
        // 命令型の割り当てがされていない場合
        default: {
          // 何もしない（ノーオペレーション）
        } break;
        }
        // Checked after every instruction against the script that is active now, which CALL,
        // RETURN or a jump may have changed. Running past the last instruction ends the line as
        // LINE does, for example after the final instruction or after a RETURN to a CALL that was
        // the final instruction.
        if(line >= this.script.instructions.length){
          return RUN_STATE_LINE_DISPOSE;
        }
      }
    } catch (IllegalStateException e) {
      // 失敗命令を再現
      line --;
      // 例外処理
      IllegalStateException e1 = new IllegalStateException((script.instructions[line].lineNo >= 0 ? (script.instructions[line].lineNo + ":"):"") + e.getMessage());
      // Stepping line back one undoes the increment made at fetch, so for a failure before any
      // position change the message is tagged with the failing instruction's source lineNo and
      // line is left pointing at it. A negative lineNo adds no prefix, and the original exception
      // is kept as the cause.
      e1.initCause(e);
      throw e1;
    } catch (IndexOutOfBoundsException e){
      // 失敗命令を再現
      line --;
      // 例外処理
      IndexOutOfBoundsException e1 = new IndexOutOfBoundsException((script.instructions[line].lineNo >= 0 ? (script.instructions[line].lineNo + ":"):"") + e.getMessage());
      // Range errors get the same handling; ArrayIndexOutOfBoundsException from an array access is
      // a subclass and is tagged here too.
      e1.initCause(e);
      throw e1;
    } catch (ArithmeticException e){
      // 失敗命令を再現
      line --;
      // 例外処理
      ArithmeticException e1 = new ArithmeticException((script.instructions[line].lineNo >= 0 ? (script.instructions[line].lineNo + ":"):"") + e.getMessage());
      // Arithmetic errors, such as the string checks in the ADD and SUB opcodes, get the same
      // handling.
      e1.initCause(e);
      throw e1;
    }
    // Reached when runLineNum instructions have run or WAIT or WAITIF cut the slice short; a
    // runLineNum of 0 or less runs nothing and returns here.
    return RUN_STATE_NONE;
  }

  /**
   * 指定のラベルに、現在のスクリプトから移動する
   * @param label
   * @throws IllegalStateException
   */
  private void _jumpToLabel(String label) throws IllegalStateException {
    // Resolves the label to a script and an instruction index and sets both fields; it never
    // touches the call stack, so CALL pushes its own frame. A name with a colon searches only the
    // named script, while a plain label tries the current script first and then any script the
    // manager finds that contains it.
    SellaTor sc;
    int lineNo;
    int rslt = label.indexOf(':');
    // コロンが含まれている
    if (rslt >= 0){
      // コロン区切りの前をスクリプト名、後をラベルとして、スクリプトを取得
      sc = manager.findScript(label.substring(0, rslt));
      // スクリプト取得に失敗
      if (sc == null){
        throw new IllegalStateException("\u30b9\u30af\u30ea\u30d7\u30c8\u304c\u898b\u3064\u304b\u3089\u306a\u3044(name=" + label.substring(0, rslt) + ")");
      }
      // コロン以降のラベルを取得
      lineNo = sc.getLabelPosition(label.substring(rslt + 1));
      // ラベル取得に失敗（行番号がないのはだめ）
      if (lineNo < 0){
        throw new IllegalStateException("\u30e9\u30d9\u30eb\u304c\u898b\u3064\u304b\u3089\u306a\u3044(name=" + label.substring(0, rslt) + ",label=" + label.substring(rslt + 1) + ")");
      }
    }
    // フルスクリプトコマンドではない
    else{
      // 同一スクリプトから探す
      lineNo = this.script.getLabelPosition(label);
      sc = this.script;
      // 同一スクリプトに目的ラベルがない
      if (lineNo < 0){
        // 他のスクリプトから検索
        sc = manager.getScriptIncludeLabel(label);
        // 見つからないときエラー
        if (sc == null){
          throw new IllegalStateException("\u30b8\u30e3\u30f3\u30d7\u5148\u304c\u898b\u3064\u304b\u3089\u306a\u3044(label=" + label + ")");
        }
        // 見つかったのを取得
        lineNo = sc.getLabelPosition(label);
      }
    }
    // 位置を更新
    line = lineNo;
    // Reached only after a successful lookup, so any failure above leaves line and script
    // unchanged.
    script = sc;
  }
}
