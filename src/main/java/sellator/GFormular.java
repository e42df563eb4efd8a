/*
 * Compiles an infix expression string into a compact byte code and runs that byte code on a fixed
 * 256-slot operand stack, returning a GVariable that holds an int, double or string. compile
 * removes whitespace outside string literals and hands the text to _compilePart. _compilePart
 * splits the text recursively at the lowest-precedence operator and writes operands before their
 * opcode (postfix order) into a reused 64 KiB buffer, with _constantPart encoding literals. When
 * folding is on, _compilePart calls execute on the bytes it has just written and replaces them
 * with one constant. execute walks the bytes, pushing constants and popping operands for each
 * operator, and uses the optional SellaTorContext for L, V, S and F. The buffer, the folding and
 * float flags, and the stack are per-instance fields shared by every call.
 */
package sellator;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数式のコンパイルと実行を行うエンジン
 *
 */
public class GFormular {

	/*
	 * このクラスのバイトコードの構成.
	 * <p> 0x08から0x1C番 二項演算子と分岐.
	 * <p> 0x30から0x39番 単項演算子.
	 * <p> 0x40から0x42番 整数定数（1, 2, 4バイト）.
	 * <p> 0x60から0x7F番 1バイト整数定数（-6から25）.
	 * <p> 0x80から0x81番 実数定数（float, double）.
	 * <p> 0xC0から0xFF番 文字列定数（長さ14ビット）.
	 *
	 */

	// 定数
	/** 定数. バイトコード. */

	private static final byte OC_INT0 = 0x60;
	/**
	 * Integer constants outside the one-byte range -6..25 use one of these three opcodes followed
	 * by a 1-, 2- or 4-byte big-endian value; OC_FLT and OC_DBL are followed by 4 or 8 bytes.
	 */
	private static final byte OC_INT1 = 0x40;
	private static final byte OC_INT2 = 0x41;
	private static final byte OC_INT4 = 0x42;
	private static final byte OC_FLT = (byte) 0x80;
	private static final byte OC_DBL = (byte) 0x81;
	/**
	 * Only the top two bits of a string opcode are fixed; the low six bits carry the high part of
	 * the 14-bit byte length, so any byte from 0xC0 to 0xFF starts a string.
	 */
	private static final byte OC_STR = (byte) 0xC0;

	// 二項演算子
	/** 演算子. バイトコード. */

	private static final byte OC_LOR = 0x08;
	private static final byte OC_LAND = 0x09;
	private static final byte OC_OR = 0x0A;
	private static final byte OC_XOR = 0x0B;
	private static final byte OC_AND = 0x0C;

	private static final byte OC_EQUAL = 0x0D;
	private static final byte OC_NEQUAL = 0x0E;
	private static final byte OC_SMALLE = 0x0F;
	private static final byte OC_GRATERE = 0x10;
	private static final byte OC_SMALL = 0x11;
	private static final byte OC_GRATER = 0x12;

	private static final byte OC_PLUS = 0x13;
	private static final byte OC_MINUS = 0x14;

	private static final byte OC_MUL = 0x15;
	private static final byte OC_DIV = 0x16;
	private static final byte OC_REM = 0x17;

	/**
	 * OC_TRIPLE, OC_LOR, OC_LAND and OC_JUMP are each followed by an unsigned 16-bit forward
	 * offset, counted from the byte after the offset.
	 */
	private static final byte OC_TRIPLE = 0x18;
	private static final byte OC_POWER = 0x19;

	private static final byte OC_FUNC = 0x1A;
	/**
	 * Normalizes the top of the stack to 1 or 0; it is appended after the right side of && and ||
	 * so that both run-time paths leave 0 or 1.
	 */
	private static final byte OC_LOGIC = 0x1B;
	private static final byte OC_JUMP = 0x1C;

	// 単項演算子
	/** 特殊演算子. バイトコード. */

	private static final byte OC_NOT = 0x30;

	private static final byte OC_SMINUS = 0x31;

	private static final byte OC_CINT = 0x32;
	private static final byte OC_CDBL = 0x33;
	private static final byte OC_CSTR = 0x34;

	private static final byte OC_RANDOM = 0x35;

	/**
	 * These unary opcodes pop one operand and use it as an index or key, resolved through the
	 * SellaTorContext passed to execute.
	 */
	private static final byte OC_LOCAL = 0x36;
	private static final byte OC_GLOVAL = 0x37;
	private static final byte OC_SVARIABLE = 0x38;

	private static final byte OC_TYPE = 0x39;

	// 演算子の優先順序
	/** 演算子優先順序による カテゴリ. */
	private static final String[][] OPERATOR = { { "||" }, { "&&" },
			{ "|", "or", "OR" }, { "xor", "XOR" }, { "&", "and", "AND" },
			{ "==", "!=" }, { "<=", ">=", "<", ">" }, { "+", "-" },
			{ "*", "/", "%" }, { "^" },
			{ "F", "f" },
			{ "!", "-", "I#", "i#", "D#", "d#", "S#", "s#", "R#", "r#", "T#", "t#",
					"L", "l", "V", "v", "S", "s" } };

	/** 演算子優先順序による Patternクラス. */
	private static final Pattern[] P_OPERATOR = { Pattern.compile("\\|\\|"),
			Pattern.compile("&&"), Pattern.compile("\\||or|OR"),
			Pattern.compile("xor|XOR"), Pattern.compile("&|and|AND"),
			Pattern.compile("==|!="), Pattern.compile("<=|>=|<|>"),
			Pattern.compile("\\+|-"), Pattern.compile("\\*|/|%"),
			Pattern.compile("\\^"), Pattern.compile("F|f"),
			Pattern.compile("!|-|I#|i#|D#|d#|S#|s#|R#|r#|T#|t#|L|l|V|v|S|s") };

	/** OPERATORと同じ構造の演算子コード. */
	private static final byte[][] OPERATOR_CODE = { { OC_LOR }, { OC_LAND },
			{ OC_OR, OC_OR, OC_OR }, { OC_XOR, OC_XOR }, { OC_AND, OC_AND, OC_AND },
			{ OC_EQUAL, OC_NEQUAL }, { OC_SMALLE, OC_GRATERE, OC_SMALL, OC_GRATER },
			{ OC_PLUS, OC_MINUS }, { OC_MUL, OC_DIV, OC_REM },
			{ OC_POWER }, { OC_FUNC, OC_FUNC },
			{ OC_NOT, OC_SMINUS, OC_CINT, OC_CINT, OC_CDBL, OC_CDBL, OC_CSTR, OC_CSTR, OC_RANDOM,
					OC_RANDOM, OC_TYPE, OC_TYPE, OC_LOCAL, OC_LOCAL, OC_GLOVAL,
					OC_GLOVAL, OC_SVARIABLE, OC_SVARIABLE } };

	/** カッコとその中数式. Pattern */
	private static final Pattern P_BRACKET = Pattern.compile("\\([^()]*\\)");
	/** 文字列. Pattern */
	private static final Pattern P_STRING = Pattern.compile("\"(\\\\\"|[^\"])*\"");
	/** 10進、8進、2進、16進整数. Pattern */
	private static final Pattern P_INTEGER = Pattern
			.compile("(0|[1-9]\\d*)|(0\\d+)|(0b[01]+)|(0x[0-9A-F]+)");
	/** 10進小数. Pattern */
	private static final Pattern P_DOUBLE = Pattern.compile("\\d+\\.\\d*");
	/** 16進整数. Pattern */
	private static final Pattern P_HEX = Pattern.compile("0x[0-9A-F]+");
	/**
	 * Capture group numbers of P_INTEGER's four alternatives; the literal parser checks which one
	 * matched to choose the radix and how many prefix characters to skip.
	 */
	private static final int P_INTEGER_GROUP_10 = 1;
	private static final int P_INTEGER_GROUP_8 = 2;
	private static final int P_INTEGER_GROUP_2 = 3;
	private static final int P_INTEGER_GROUP_16 = 4;
	
	/** 1バイト整数定数の最小値. */
	public static final int INT0_BOTTOM = -6;
	/**
	 * Set to true in the constructor; when set, the six comparison opcodes throw
	 * ArithmeticException if exactly one operand is a string.
	 */
	private boolean errOnIllegalCompare;
	/**
	 * Set to false in the constructor; when set, + throws ArithmeticException instead of
	 * concatenating a string with a number.
	 */
	private boolean errOnStringPlusNumber;

	/**
	 * 数値と文字列の比較をエラーとするかどうかを返す.
	 */
	public boolean isErrorOnIllegalCompare() {
		return errOnIllegalCompare;
	}

	/**
	 * エラー処理を設定する。
	 *
	 * @param errOnIllegalCompare
	 *            trueの場合、数値と文字列の比較で例外となる.
	 */
	public void setErrorOnIllegalCompare(boolean errOnIllegalCompare) {
		this.errOnIllegalCompare = errOnIllegalCompare;
	}

	public boolean isErrorOnStringPlusNumber() {
		return errOnStringPlusNumber;
	}

	/**
	 * Both flags are read by execute, and constant folding during compile also runs execute, so
	 * they affect folded constants as well as run-time code.
	 */
	public void setErrorOnStringPlusNumber(boolean errOnStringPlusNumber) {
		this.errOnStringPlusNumber = errOnStringPlusNumber;
	}

	/**
	 * Fills each of the STACK_NUM slots with its own GVariable once; _stack later only copies
	 * values into these slots, so the slot objects are never replaced.
	 */
	public GFormular() {
		for (int  i = 0; i < STACK_NUM; i++) {
			stack [i] = new GVariable();
		}
		sindex = 0;
		errOnIllegalCompare = true;
		errOnStringPlusNumber = false;
		// Holders for copies of the two F operands handed to the listener.
		listenerArg1 = new GVariable();
		listenerArg2 = new GVariable();
	}

	/**
	 * Allocated on the first compile and reused afterwards; its 0x10000 size matches the span of
	 * an unsigned 16-bit jump offset, and code that outgrows it makes put throw
	 * BufferOverflowException.
	 */
	private ByteBuffer cmpbuf = null;
	/**
	 * Set by each compile call and read by _compilePart and _constantPart during that call.
	 */
	private boolean optimizeConstant;
	private boolean useDouble;

	/**
	 * この関数は、算術式を含む文字列を伴う呼び出されます
	 *
	 * @param s
	 *            この文字列を変換します。
	 * @return コンパイルされたバイトコード.このクラスの内部バッファーからデータをコピーして新規配列を戻し。
	 * @throws IllegalArgumentException
	 *             無効なデータの場合、例外となる
	 */
	public byte[] compile(String s) {
		// Defaults: fold constant subexpressions and store real literals as 8-byte doubles.
		return compile(s, true, true);
	}

	/**
	 * この関数は、算術式を含む文字列を伴う呼び出されます
	 *
	 * @param s
	 *            この文字列を変換します。
	 * @param optimizeConstant
	 *            定数のみの演算をコンパイル時に実行します。
	 * @param useDouble
	 *            trueの場合、実数定数を８バイト（double）で格納します。falseの場合は４バイト（float）です。<br>
	 * @return コンパイルされたバイトコード.このクラスの内部バッファーからデータをコピーして新規配列を戻し。
	 * @throws IllegalArgumentException
	 *             無効なデータの場合、例外となる
	 */
	public byte[] compile(String s, boolean optimizeConstant, boolean useDouble) {
		if (cmpbuf == null) {
			cmpbuf = ByteBuffer.allocate(0x10000);
		}
		this.optimizeConstant = optimizeConstant;
		this.useDouble = useDouble;

		// Rewinds the shared buffer; bytes from an earlier compile are overwritten, and the result
		// copies only up to the new position.
		cmpbuf.position(0);

		// 文字列外の空白文字を除去
		{
			// insq tracks whether the scan is inside a double-quoted literal; whitespace is kept
			// there and dropped elsewhere, compacting the array in place with d as the write
			// index.
			boolean insq = false;
			int d = 0;
			char[] ca = s.toCharArray();
			for (int i = 0; i < ca.length; i++) {
				// A quote right after a backslash does not toggle insq, so an escaped quote stays
				// part of the literal.
				if (i > 0 && ca[i - 1] == '\\') {
					// エスケープされた文字は引用符として扱わない
				} else {
					if (ca[i] == '"') {
						insq = insq ? false : true;
					}
				}
				if (insq || (ca[i] != ' ' && ca[i] != '\t' && ca[i] != '\r' && ca[i] != '\n')) {
					ca[d] = ca[i];
					d++;
				}
			}
			// An odd number of unescaped quotes leaves insq set, and the input is rejected before
			// any code is written.
			if (insq) {
				throw new IllegalArgumentException("\u6587\u5b57\u5217\u304c\u9589\u3058\u3089\u308c\u3066\u3044\u306a\u3044:" + s);
			}
			if (d < ca.length) {
				s = new String(ca, 0, d);
			}
		}

		// Input that was only whitespace is rejected here.
		if (s.isEmpty()) {
			throw new IllegalArgumentException("\u5165\u529b\u6570\u5f0f\u304c\u7a7a");
		}
		// Rethrows with the whitespace-free expression appended, so failures from any recursion
		// depth name the whole input; NumberFormatException from an oversized literal is an
		// IllegalArgumentException and is rewrapped too.
		try {
			_compilePart(s, cmpbuf);
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException(e.getMessage() + " (" + s + ")");
		}
		// Copies the written bytes out, so the returned array stays valid after the next compile
		// reuses the buffer.
		byte[] l = new byte[cmpbuf.position()];
		cmpbuf.rewind();
		cmpbuf.get(l);
		return l;
	}

	/**
	 * この関数は、与えられた文字列を解釈して内部言語になります。<br>
	 * 返り値は、変換したデータの長さです。
	 * <p> 部分式ごとに再帰的に変換します。
	 *
	 * @param s
	 *            この文字列を変換します。無効なデータの場合、例外となる
	 * @param buffer
	 *            コードが作成されたメモリ
	 * @return 変換したデータの長さ。定数のみの場合は符号を反転した値。
	 * @throws IllegalArgumentException
	 *             無効なデータの場合、例外となる
	 */
	public int _compilePart(String s, ByteBuffer buffer) throws IllegalArgumentException {

		// Reached when an operator has nothing on one side, e.g. the right side of "1+" or the
		// operand of a lone "!".
		if (s.isEmpty()) {
			throw new IllegalArgumentException("\u6f14\u7b97\u5b50\u306b\u5bfe\u5fdc\u3059\u308b\u30aa\u30da\u30e9\u30f3\u30c9\u304c\u306a\u3044");
		}
		// 全体が一つの括弧で囲まれている場合、括弧を外す。
		if (s.charAt(0) == '(' && s.charAt(s.length() - 1) == ')') {
			// Strips the outer pair only when the first parenthesis closes at the very end: for
			// "(1+2)" depth reaches 0 on the last character and i ends equal to the length; for
			// "(1)+(2)" it reaches 0 at index 2, so the text is kept.
			int remove = 1;
			int i;
			for (i = 1, remove = 1; remove > 0 && i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '(') {
					remove++;
				} else if (c == ')') {
					remove--;
				}
			}
			if (i == s.length()) {
				s = s.substring(1, s.length() - 1);
			}
			// 始と終わりが、それぞれ独立な括弧ペアの場合、削除しない。
			// (1,2)+(3,4)
		}
		// 文字列に対して、空白文字に置き換える。
		String original = s;
		{
			// Each literal is overwritten with spaces of the same length, so indexes found in s
			// still index original and operators inside quotes are never matched; compile has
			// already removed whitespace outside literals.
			Matcher m = P_STRING.matcher(s);
			for (; m.find();) {
				s = m.replaceFirst(m.group().replaceAll(".", " "));
				m.reset(s);
			}
		}
		// Hex literals become spaces of the same length, so the digit F is not taken as the
		// function operator.
		{
			Matcher m = P_HEX.matcher(s);
			for (; m.find();) {
				s = m.replaceFirst(m.group().replaceAll(".", " "));
				m.reset(s);
			}
		}
		// 括弧式に対して、演算子の検索対象から除外する。
		{
			// P_BRACKET matches only innermost pairs; repeating after each replacement masks outer
			// pairs in turn, e.g. "2*(1+(3))" masks "(3)" and then the outer pair, leaving only
			// the top-level * visible.
			Matcher m = P_BRACKET.matcher(s);
			for (; m.find();) {
				s = m.replaceFirst(m.group().replaceAll(".", " "));
				m.reset(s);
			}
		}
		// 三項演算子の場合の処理。
		{
			// The ternary is handled before any operator category, giving it the lowest
			// precedence; the first ? outside brackets and literals separates the condition from
			// the branches.
			int q = s.indexOf('?');
			if (q >= 0) {
				int e;
				{
					int remove = 1;
					int i;
					// Scans right from the ? counting nested ? against :, so e ends on the :
					// paired with it; for "a?b?1:2:3" it passes the inner pair and stops at the
					// second :. Without any matching :, e is the last index and the empty false
					// branch makes the recursion throw.
					for (i = q, e = q; remove > 0 && i + 1 < s.length();) {
						i++;
						char c = s.charAt(i);
						if (c == '?') {
							remove++;
						} else if (c == ':') {
							remove--;
						}
					}
					e = i;
				}
				int len = buffer.position();
				// Compiling the condition first also reveals whether it is constant (negative
				// result).
				int const3len = _compilePart(original.substring(0, q), buffer);
				if (const3len < 0) {
					const3len = -const3len;
					// With folding on, the condition bytes are evaluated and then overwritten, and
					// only the selected branch is compiled in their place; that branch's return
					// value, possibly negative, becomes this expression's.
					if (optimizeConstant && buffer.hasArray()) {
						GVariable cor = execute(buffer.array(), len, const3len, null);
						buffer.position(len);
						return (cor.getLogical())
								? _compilePart(original.substring(q + 1, e), buffer)
								: _compilePart(original.substring(e + 1), buffer);
					}
				}
				// Layout: condition, OC_TRIPLE, offset, true branch, OC_JUMP, offset, false
				// branch. The first offset is back-patched once the true branch length is known.
				buffer.put(OC_TRIPLE);
				int optrueLenPos = buffer.position();
				buffer.putShort((short) 0);
				// Adds the OC_TRIPLE opcode and its two offset bytes to the condition length.
				const3len += 3;
				int optrueLen = _compilePart(original.substring(q + 1, e), buffer);
				if (optrueLen < 0) {
					optrueLen = -optrueLen;
				}
				// Plus 3 so a false condition also skips OC_JUMP and its offset; with a 1-byte
				// true branch the stored offset is 4.
				buffer.putShort(optrueLenPos, (short) (optrueLen + 3));

				buffer.put(OC_JUMP);
				int opfalseLenPos = buffer.position();
				buffer.putShort((short) 0);
				// Condition, 3 for OC_TRIPLE, true branch and 3 for OC_JUMP; the total is
				// positive, so a ternary is never reported as constant even when both branches
				// are.
				int totalLen = const3len + optrueLen + 3;
				int opfalseLen = _compilePart(original.substring(e + 1), buffer);
				if (opfalseLen < 0) {
					opfalseLen = -opfalseLen;
				}
				// The cast keeps the low 16 bits; execute reads them back unsigned.
				buffer.putShort(opfalseLenPos, (short) opfalseLen);
				return totalLen + opfalseLen;
			}
		}

		// Categories run from lowest precedence (||) to highest (the unary prefixes); the first
		// category with a usable top-level match decides the split, so higher-precedence operators
		// land deeper in the recursion and run first.
		for (int j = 0; j < P_OPERATOR.length; j++) {
			Matcher m = P_OPERATOR[j].matcher(s);
			{
				int ei = -1;

				String op = null;
				// Unary prefixes take the leftmost match and apply to everything after it; binary
				// categories keep the rightmost match, which makes them left-associative: "8-3-2"
				// splits into "8-3" and "2", giving 3.
				if (j == P_OPERATOR.length - 1) {
					if (m.find()) {
						op = m.group();
						ei = m.start();
					}
				} else {
					for (; m.find(); op = m.group(), ei = m.start()) {
					}
				}
				if (op != null) {
					// op が見つかった。
					int k;
					int len = buffer.position();
					// Finds the matched text's index in this category's OPERATOR row;
					// OPERATOR_CODE has the same shape, so that index selects the opcode.
					for (k = 0; !OPERATOR[j][k].equals(op); k++);
					byte oc = OPERATOR_CODE[j][k];
					// Unary code is the operand followed by the opcode.
					if (j == P_OPERATOR.length - 1) {
						// 単項演算子の場合
						int orandlen = _compilePart(original.substring(ei + op.length()), buffer);

						buffer.put(oc);
						if (orandlen < 0) {
							orandlen = -orandlen;
							// Only NOT, sign change and the three casts are folded; R#, T#, L, V
							// and S stay as code even with a constant operand.
							if (optimizeConstant && (oc == OC_NOT || oc == OC_SMINUS || oc == OC_CINT
									|| oc == OC_CDBL || oc == OC_CSTR) && buffer.hasArray()) {
								buffer.position(len);
								// Runs operand plus opcode (orandlen + 1 bytes) from len and
								// overwrites them with the resulting constant, e.g. "-5" becomes
								// the single byte 0x61.
								return _constantPart(execute(buffer.array(), len, orandlen + 1, null), buffer);
							}
						}
						// Unfolded unary results are reported as non-constant, so no enclosing
						// operator folds them.
						return orandlen + 1;
					}
					boolean hbaryp = buffer.hasArray();
					// An operator at index 0 is a prefix: a leading + is dropped, while any other
					// binary match there, such as a leading -, is passed over so that a later
					// category handles it.
					if (ei == 0) {
						if (oc == OC_PLUS) {
							return _compilePart(original.substring(ei + op.length()), buffer);
						}
					} else {
						// For && and || the code is left side, opcode with a 16-bit skip offset,
						// right side, OC_LOGIC; at run time a deciding left value jumps over the
						// right side and pushes 1 or 0.
						if (oc == OC_LOR || oc == OC_LAND) {
							// 短絡評価のため特殊分岐処理
							int optrueLenPos = -1;
							int sslen = 0;
							sslen = _compilePart(original.substring(0, ei), buffer);
							if (sslen < 0) {
								sslen = -sslen;
								// A constant left side is evaluated once: if it decides the
								// result, the whole expression becomes 1 or 0; otherwise its bytes
								// are dropped (position is already back at len) and sslen 0 means
								// no opcode or offset is written, so "1&&L0" compiles like a truth
								// test of L0.
								if (optimizeConstant && hbaryp) {
									buffer.position(len);
									GVariable conOperand = execute(buffer.array(), len, sslen, null);
									boolean truefalse = conOperand.getLogical();
									if (oc == OC_LOR && truefalse) {
										// 左辺が真なら結果は１
										conOperand.set(1);
										return _constantPart(conOperand, buffer);
									}
									if (oc == OC_LAND && !truefalse) {
										// 左辺が偽なら結果は０
										conOperand.set(0);
										return _constantPart(conOperand, buffer);
									}
									sslen = 0;
								}
							}
							if (sslen > 0) {
								buffer.put(oc);
								optrueLenPos = buffer.position();
								buffer.putShort((short) 0);
								sslen += 3;
							}
							int rslen = buffer.position();
							// rslen marks where the right side starts, so a constant right side
							// can be evaluated and replaced in place.
							int csslen = _compilePart(original.substring(ei + op.length()), buffer);
							if (csslen < 0) {
								csslen = -csslen;
								if (optimizeConstant && hbaryp) {
									GVariable cor = execute(buffer.array(), rslen, csslen, null);
									// Reduces the folded right side to 1 or 0, matching what
									// OC_LOGIC gives at run time, so a constant result needs no
									// OC_LOGIC.
									cor.set(cor.getLogical() ? 1 : 0);

									buffer.position(rslen);
									csslen = -_constantPart(cor, buffer);
									// When the left side was dropped, the whole expression is this
									// constant, returned negative so that enclosing operators may
									// fold it too.
									if (sslen == 0) {
										return -csslen;
									}
								} else {
									buffer.put(OC_LOGIC);
									csslen++;
								}
							} else {
								buffer.put(OC_LOGIC);
								csslen++;
							}
							if (optrueLenPos >= 0) {
								// The skip offset covers the right side and its OC_LOGIC, so a
								// deciding left value jumps straight past both.
								buffer.putShort(optrueLenPos, (short) csslen);
							}
							return sslen + csslen;
						} else if (oc == OC_OR && ei >= 1 && s.charAt(ei - 1) == s.charAt(ei) + 9) {
							// 次の演算子カテゴリの検索に進む。
						} else {
							// Generic binary form: left code, right code, opcode. Before reaching
							// here, an or or OR whose preceding character is 9 code points above
							// its first letter (x before o, X before O) is the tail of xor or XOR,
							// so that match is passed over and the xor category takes it.
							int sslen = 0, csslen = 0;
							sslen = _compilePart(original.substring(0, ei), buffer);
							csslen = _compilePart(original.substring(ei + op.length()), buffer);

							buffer.put(oc);
							// Folds only when both sides are constant; F is excluded because it
							// needs a context. Example: "2*3" writes 0x68, 0x69, OC_MUL, then
							// rewinds and writes the single byte 0x6C for 6.
							if (optimizeConstant && sslen < 0 && csslen < 0 && oc != OC_FUNC && buffer.hasArray()) {
								int val1 = -sslen;
								int val2 = -csslen;

								buffer.position(len);
								return _constantPart(execute(buffer.array(), len, val1 + val2 + 1, null), buffer);
							}
							// Absolute lengths are summed because either side may have been
							// reported as constant.
							return (sslen < 0 ? -sslen : sslen) + (csslen < 0 ? -csslen : csslen) + 1;
						}
					}
				}
			}
		}

		// 演算子がない場合、リテラルとして解析する。
		GVariable cor = new GVariable();
		{
			// With no top-level operator, the original text must match one whole literal; strings
			// lose their quotes here, and their escapes are resolved in _constantPart.
			Matcher m = P_STRING.matcher(original);
			if (m.matches()) {
				String val = m.group();
				cor.set(val.substring(1, val.length() - 1));
				return _constantPart(cor, buffer);
			}
		}
		{
			// Reals are tried before integers, so "1." and "1.5" become doubles; no exponent or
			// leading-dot form is accepted.
			Matcher m = P_DOUBLE.matcher(original);
			if (m.matches()) {
				String val = m.group();
				cor.set(Double.parseDouble(val));
				return _constantPart(cor, buffer);
			}
		}
		{
			Matcher m = P_INTEGER.matcher(original);
			if (m.matches()) {
				String val = m.group();
				int value = 0;
				// The matched alternative picks the radix: "0x1F" is parsed as 31 from "1F",
				// "0b101" as 5, and "017" as 15 after dropping the leading 0; values beyond the
				// int range make parseInt throw NumberFormatException.
				if (m.group(P_INTEGER_GROUP_10) != null) {
					value = Integer.parseInt(val);
				} else if (m.group(P_INTEGER_GROUP_16) != null) {
					value = Integer.parseInt(val.substring(2), 16);
				} else if (m.group(P_INTEGER_GROUP_2) != null) {
					value = Integer.parseInt(val.substring(2), 2);
				} else {
					value = Integer.parseInt(val.substring(1), 8);
				}
				cor.set(value);
				return _constantPart(cor, buffer);
			}
		}
		// Text that matches no literal form ends compilation here.
		throw new IllegalArgumentException("\u6570\u5f0f\u89e3\u6790\u4e0d\u80fd\u306a\u6587\u5b57\u5217:" + original);
	}

	/**
	 * 定数をバイトコードとしてバッファーに書き込みます。
	 * <p>＊文字列: 0xC0 | 長さの上位６ビット, 長さの下位８ビット, UTF-8のバイト列
	 * <p>＊実数: OC_DBL + ８バイト, またはOC_FLT + ４バイト
	 * <p>＊整数: -6から25は0x60 + (値 - INT0_BOTTOM)の１バイト, それ以外はOC_INT1, OC_INT2, OC_INT4 + 値
	 *
	 * @param source 書き込む定数.
	 * @param buffer 書き込み先.
	 * @return 書き込んだバイト数の符号を反転した値を戻します。
	 */
	private int _constantPart(GVariable source, ByteBuffer buffer) {
		int i;
		// Every path returns the negated byte count; the negative sign is how _compilePart learns
		// that an operand is constant and may be folded.
		if (source.type == 2) {
			// A doubled backslash is first swapped for a placeholder so the backslash after it is
			// not read as the start of an escape; then backslash-quote, backslash-t and
			// backslash-n become a quote, tab and newline, and the placeholder becomes one
			// backslash.
			byte[] ba = source.s.replaceAll("\\\\\\\\", "__x_").replaceAll("\\\\\"", "\"").replaceAll("\\\\t", "\t")
					.replaceAll("\\\\n", "\n").replaceAll("__x_", "\\\\").getBytes(Charset.forName("UTF-8"));
			// 長さの上位６ビットと下位８ビットを書き込む
			buffer.put((byte) (0xC0 | ((ba.length >> 8) & 0x3F)));
			// The length counts UTF-8 bytes, not chars; 300 bytes (0x12C) gives the header 0xC1,
			// 0x2C. Fourteen bits cover lengths up to 16383.
			buffer.put((byte) (ba.length & 0xFF));
			buffer.put(ba);
			return -(2 + ba.length);
		} else if (source.type == 1) {
			// useDouble comes from the current compile call; with false the value is narrowed to
			// float and may lose precision.
			if (useDouble) {
				buffer.put(OC_DBL);
				buffer.putLong(Double.doubleToLongBits(source.d));
				return -9;
			} else {
				buffer.put(OC_FLT);
				buffer.putInt(Float.floatToIntBits((float) source.d));
				return -5;
			}
		}
		i = source.i;
		// After adding 6, the range -6..25 fits five bits: -6 gives 0x60, 0 gives 0x66, 25 gives
		// 0x7F. Other values take the smallest of the 1-, 2- or 4-byte forms, e.g. 100 is OC_INT1
		// 0x64 and 1000 is OC_INT2 0x03E8.
		if (i >= INT0_BOTTOM && i <= 0x19) {
			buffer.put((byte) (0x60 | ((i - INT0_BOTTOM) & 0x1F)));
			return -1;
		} else if (i >= -128 && i <= 127) {
			buffer.put(OC_INT1);
			buffer.put((byte)i);
			return -2;
		} else if (i >= -32768 && i <= 32767) {
			buffer.put(OC_INT2);
			buffer.putShort((short)i);
			return -3;
		}
		buffer.put(OC_INT4);
		buffer.putInt(i);
		return -5;
	}

	/**
	 * Compiles anew on each call, then runs the whole array without a context, so L, V, S and F
	 * throw.
	 */
	public GVariable execute(String code) {
		byte[] compiledCode = compile(code, true, true);
		return execute(compiledCode, 0, compiledCode.length, null);
	}

	public GVariable execute(String code, SellaTorContext context) {
		byte[] compiledCode = compile(code, true, true);
		return execute(compiledCode, 0, compiledCode.length, context);
	}

	public GVariable execute(byte[] code) {
		return execute(code, 0, code.length, null);
	}

	public GVariable execute(byte[] code, SellaTorContext context) {
		return execute(code, 0, code.length, context);
	}

	public GVariable execute(byte[] code, int offset, int length) {
		return execute(code, offset, length, null);
	}

	/**
	 * Returns the value left on top of the stack; that object is one of this instance's reused
	 * stack slots, so its contents change when later code pushes into that slot.
	 */
	public GVariable execute(byte[] code, int offset, int length, SellaTorContext context) {
		// Execute the byte code on the stack machine.
		ByteBuffer buf = ByteBuffer.wrap(code, offset, length);
		// base records the stack depth at entry; the finally block restores it whether the run
		// returns or throws, so leftover values from unbalanced or failing code and from nested
		// runs during constant folding do not accumulate.
		int base = sindex;
		try {
		while (buf.hasRemaining()) {
			byte concode = buf.get();
			// Decoding order matters: any byte with the top two bits set is a string header,
			// 011xxxxx is a small integer, and only the remaining bytes reach the switch. OC_FLT
			// and OC_DBL (0x80, 0x81) have top bits 10 and so reach the switch.
			if ((byte) (concode & 0xC0) == (byte) 0xC0) {
				// Rebuilds the 14-bit length from the low six header bits and the next byte;
				// buf.position() indexes buf.array() directly because wrap keeps the array offset
				// at 0.
				int strlen = ((concode << 8) & 0x3F00) | (buf.get() & 0xFF);
				_stack(new String(buf.array(), buf.position(), strlen, Charset.forName("UTF-8")));
				buf.position(buf.position() + strlen);
				continue;
			}
			if ((byte) (concode & 0xE0) == (byte) 0x60) {
				// Reverses _constantPart: the low five bits plus INT0_BOTTOM, so 0x66 yields 0.
				_stack((concode & 0x1F)+ INT0_BOTTOM);
				continue;
			}
			switch (concode) {
			case OC_INT1:
				_stack(buf.get());
				continue;
			case OC_INT2:
				_stack(buf.getShort());
				continue;
			case OC_INT4:
				_stack(buf.getInt());
				continue;
			case OC_FLT:
				_stack(buf.getFloat());
				continue;
			case OC_DBL:
				_stack(buf.getDouble());
				continue;
			case OC_LOR: {
				GVariable operand = _pop();
				// The offset is read unsigned. A true left side skips the right side and its
				// OC_LOGIC and pushes 1; otherwise execution continues into the right side.
				int fo = buf.getShort() & 0xFFFF;
				if (operand.getLogical()) {
					buf.position(buf.position() + fo);
					_stack(1);
				}
				continue;
			}
			// Mirror of OC_LOR: a false left side skips the right side and pushes 0.
			case OC_LAND: {
				GVariable operand = _pop();
				int fo = buf.getShort() & 0xFFFF;
				if (!operand.getLogical()) {
					buf.position(buf.position() + fo);
					_stack(0);
				}
				continue;
			}
			// Bitwise operators accept only int operands; the right operand is popped first
			// because it was pushed last.
			case OC_OR: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				if (opls.type != 0) {
					throw new ArithmeticException("|,OR:\u5de6\u8fba\u304c\u975e\u6574\u6570");
				}
				if (oplv.type != 0){
					throw new ArithmeticException("|,OR:\u53f3\u8fba\u304c\u975e\u6574\u6570");
				}
				_stack(opls.i | oplv.i);
				continue;
			}
			case OC_XOR: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				if (opls.type != 0){
					throw new ArithmeticException("XOR:\u5de6\u8fba\u304c\u975e\u6574\u6570");
				}
				if (oplv.type != 0){
					throw new ArithmeticException("XOR:\u53f3\u8fba\u304c\u975e\u6574\u6570");
				}
				_stack(opls.i ^ oplv.i);
				continue;
			}
			case OC_AND: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				if (opls.type != 0){
					throw new ArithmeticException("&,AND:\u5de6\u8fba\u304c\u975e\u6574\u6570");
				}
				if (oplv.type != 0){
					throw new ArithmeticException("&,AND:\u53f3\u8fba\u304c\u975e\u6574\u6570");
				}
				_stack(opls.i & oplv.i);
				continue;
			}
			case OC_EQUAL: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				// With errOnIllegalCompare set, a string compared with a number throws; otherwise
				// the operands go to compareTo, and the outcome is pushed as 1 or 0.
				if (errOnIllegalCompare && ((opls.type != 2 && oplv.type == 2)
						|| (opls.type == 2 && oplv.type != 2))) {
					throw new ArithmeticException("==:\u6570\u5024\u3068\u6587\u5b57\u5217\u306e\u6bd4\u8f03\uff08" + opls + "," + oplv + "\uff09");
				}
				_stack(opls.compareTo(oplv) == 0 ? 1 : 0);
				continue;
			}
			case OC_NEQUAL: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				if (errOnIllegalCompare && ((opls.type != 2 && oplv.type == 2)
						|| (opls.type == 2 && oplv.type != 2))) {
					throw new ArithmeticException("!=:\u6570\u5024\u3068\u6587\u5b57\u5217\u306e\u6bd4\u8f03\uff08" + opls + "," + oplv + "\uff09");
				}
				_stack(opls.compareTo(oplv) != 0 ? 1 : 0);
				continue;
			}
			case OC_SMALLE: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				if (errOnIllegalCompare && ((opls.type != 2 && oplv.type == 2)
						|| (opls.type == 2 && oplv.type != 2))) {
					throw new ArithmeticException("<=:\u6570\u5024\u3068\u6587\u5b57\u5217\u306e\u6bd4\u8f03\uff08" + opls + "," + oplv + "\uff09");
				}
				_stack(opls.compareTo(oplv) <= 0 ? 1 : 0);
				continue;
			}
			case OC_GRATERE: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				if (errOnIllegalCompare && ((opls.type != 2 && oplv.type == 2)
						|| (opls.type == 2 && oplv.type != 2))) {
					throw new ArithmeticException(">=:\u6570\u5024\u3068\u6587\u5b57\u5217\u306e\u6bd4\u8f03\uff08" + opls + "," + oplv + "\uff09");
				}
				_stack(opls.compareTo(oplv) >= 0 ? 1 : 0);
				continue;
			}
			case OC_SMALL: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				if (errOnIllegalCompare && ((opls.type != 2 && oplv.type == 2)
						|| (opls.type == 2 && oplv.type != 2))) {
					throw new ArithmeticException("<:\u6570\u5024\u3068\u6587\u5b57\u5217\u306e\u6bd4\u8f03\uff08" + opls + "," + oplv + "\uff09");
				}
				_stack(opls.compareTo(oplv) < 0 ? 1 : 0);
				continue;
			}
			case OC_GRATER: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				if (errOnIllegalCompare && ((opls.type != 2 && oplv.type == 2)
						|| (opls.type == 2 && oplv.type != 2))) {
					throw new ArithmeticException(">:\u6570\u5024\u3068\u6587\u5b57\u5217\u306e\u6bd4\u8f03\uff08" + opls + "," + oplv + "\uff09");
				}
				_stack(opls.compareTo(oplv) > 0 ? 1 : 0);
				continue;
			}
			case OC_PLUS: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				// Mixing a string and a number throws only when errOnStringPlusNumber is set;
				// otherwise the number is formatted with Integer.toString or Double.toString and
				// joined on its own side, so "a"+1.5 gives a1.5.
				if (errOnStringPlusNumber
						&& ((opls.type != 2 && oplv.type == 2)
						|| (opls.type == 2 && oplv.type != 2))) {
					throw new ArithmeticException("+:\u6570\u5024\u3068\u6587\u5b57\u5217\u306e\u8db3\u3057\u7b97\u3092\u611f\u77e5\uff0e\u30ad\u30e3\u30b9\u30c8\u3092\u884c\u3063\u3066\u304f\u3060\u3055\u3044\uff0e\uff08" + opls + "," + oplv + "\uff09");
				}
				// Two ints stay int with Java wrap-around on overflow; any double operand makes
				// the sum a double.
				if (opls.type == 0 && oplv.type == 0) {
					_stack(opls.i + oplv.i);
					continue;
				}
				if (opls.type == 2) {
					_stack(opls.s + ((oplv.type == 2) ? oplv.s : (oplv.type == 0) ? Integer.toString(oplv.i) : Double.toString(oplv.d)));
				} else if (oplv.type == 2) {
					_stack(((opls.type == 0) ? Integer.toString(opls.i) : Double.toString(opls.d)) + oplv.s);
				} else {
					_stack(((opls.type == 1) ? opls.d : opls.i)
							+ ((oplv.type == 1) ? oplv.d : oplv.i));
				}
				continue;
			}
			case OC_MINUS: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				// Strings are rejected; int with int stays int, otherwise both sides are widened
				// to double.
				if (opls.type == 2 || oplv.type == 2) {
					throw new ArithmeticException("-:\u6587\u5b57\u5217\u6f14\u7b97\u304c\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\uff08" + opls + "," + oplv + "\uff09");
				}
				if (opls.type == 0 && oplv.type == 0) {
					_stack(opls.i - oplv.i);
					continue;
				}
				_stack(((opls.type == 1) ? opls.d : opls.i)
						- ((oplv.type == 1) ? oplv.d : oplv.i));
				continue;
			}
			case OC_MUL: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				if (opls.type == 2 || oplv.type == 2) {
					throw new ArithmeticException("*:\u6587\u5b57\u5217\u6f14\u7b97\u304c\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\uff08" + opls + "," + oplv + "\uff09");
				}
				if (opls.type == 0 && oplv.type == 0) {
					_stack(opls.i * oplv.i);
					continue;
				}
				_stack(((opls.type == 1) ? opls.d : opls.i)
						* ((oplv.type == 1) ? oplv.d : oplv.i));
				continue;
			}
			case OC_DIV: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				if (opls.type == 2 || oplv.type == 2) {
					throw new ArithmeticException("/:\u6587\u5b57\u5217\u6f14\u7b97\u304c\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\uff08" + opls + "," + oplv + "\uff09");
				}
				if (opls.type == 0 && oplv.type == 0) {
					// Integer division truncates toward zero and throws ArithmeticException on a
					// zero divisor; a double division by zero yields infinity or NaN instead.
					_stack(opls.i / oplv.i);
					continue;
				}
				_stack(((opls.type == 1) ? opls.d : opls.i)
						/ ((oplv.type == 1) ? oplv.d : oplv.i));
				continue;
			}
			case OC_REM: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				if (opls.type == 2 || oplv.type == 2) {
					throw new ArithmeticException("%:\u6587\u5b57\u5217\u6f14\u7b97\u304c\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\uff08" + opls + "," + oplv + "\uff09");
				}
				if (opls.type == 0 && oplv.type == 0) {
					// The int remainder keeps the sign of the left operand, e.g. -7%3 is -1; a
					// zero divisor throws ArithmeticException.
					_stack(opls.i % oplv.i);
					continue;
				}
				_stack(((opls.type == 1) ? opls.d : opls.i)
						% ((oplv.type == 1) ? oplv.d : oplv.i));
				continue;
			}
			case OC_TRIPLE: {
				GVariable operand = _pop();
				// Pops the condition; when false, skips the true branch and its OC_JUMP, landing
				// on the false branch.
				int fo = buf.getShort() & 0xFFFF;
				if (!operand.getLogical()) {
					buf.position(buf.position() + fo);
				}
				continue;
			}
			case OC_POWER: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				if (opls.type == 2 || oplv.type == 2) {
					throw new ArithmeticException("^:\u6587\u5b57\u5217\u6f14\u7b97\u304c\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\uff08" + opls + "," + oplv + "\uff09");
				}
				// Two ints are raised in double arithmetic and truncated back to int: 2^10 gives
				// 1024 and 2^-1 gives 0.
				if (opls.type == 0 && oplv.type == 0) {
					_stack((int) Math.pow(((opls.type == 1) ? opls.d : opls.i),
							((oplv.type == 1) ? oplv.d : oplv.i)));
					continue;
				}
				_stack(Math.pow(((opls.type == 1) ? opls.d : opls.i),
						((oplv.type == 1) ? oplv.d : oplv.i)));
				continue;
			}
			case OC_FUNC: {
				GVariable oplv = _pop();
				GVariable opls = _pop();
				// F needs a context with a listener, and each check throws
				// IllegalArgumentException; constant folding passes no context, which is why F is
				// never folded.
				if (context == null) {
					throw new IllegalArgumentException("F:\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u304c\u306a\u3044");
				}
				if (context.listener == null) {
					throw new IllegalArgumentException("F:\u95a2\u6570\u53c2\u7167\u5143\u304c\u306a\u3044");
				}
				// The operands are copied into per-instance holders before the listener call, so
				// the listener does not receive the stack slot objects.
				listenerArg1.set(opls);
				listenerArg2.set(oplv);

				_stack(context.listener.getGSpecialFunction(listenerArg1, listenerArg2));
				continue;
			}
			case OC_LOGIC: {
				_stack(_pop().getLogical() ? 1 : 0);
				continue;
			}
			case OC_JUMP: {
				// Unconditional forward skip over the false branch of a ternary.
				int pos = buf.getShort() & 0xFFFF;
				buf.position(buf.position() + pos);
				continue;
			}

			case OC_NOT: {
				// Logical not of a value of any type via getLogical, pushed as 1 or 0.
				_stack(_pop().getLogical() ? 0 : 1);
				continue;
			}
			case OC_SMINUS: {
				GVariable operand = _pop();
				if (operand.type == 2) {
					throw new ArithmeticException("-\uff08\u7b26\u53f7\u53cd\u8ee2\uff09:\u6587\u5b57\u5217\u6f14\u7b97\u304c\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\uff08" + operand + "\uff09");
				}
				if (operand.type == 0) {
					_stack(-operand.i);
				} else {
					_stack(-operand.d);
				}
				continue;
			}
			case OC_CINT: {
				GVariable operand = _pop();
				// Each cast changes the popped slot in place, and pushing it copies it back onto
				// the same slot.
				operand.cast((byte) 0);
				_stack(operand);
				continue;
			}
			case OC_CDBL: {
				GVariable operand = _pop();
				operand.cast((byte) 1);
				_stack(operand);
				continue;
			}
			case OC_CSTR:{
				GVariable operand = _pop();
				operand.cast((byte) 2);
				_stack(operand);
				continue;
			}
			case OC_RANDOM: {
				GVariable operand = _pop();
				if (operand.type == 0) {
					// An int n gives an int in [0, n) for positive n, a double gives a double in
					// [0, d), and a string gives one randomly chosen character; an empty string
					// makes charAt throw.
					_stack((int) (Math.random() * operand.i));
				} else if (operand.type == 1) {
					_stack(Math.random() * operand.d);
				} else {
					int r = (int) (Math.random() * operand.s.length());
					_stack(Character.toString(operand.s.charAt(r)));
				}
				continue;
			}
			case OC_LOCAL: {
				GVariable operand = _pop();
				// The index must be an int within the bounds of context.l; a wrong type, missing
				// context or array, and an out-of-range index each throw a different exception
				// type.
				if (operand.type != 0){
					throw new ArithmeticException("L:\u975e\u6574\u6570\uff08" + operand + "\uff09");
				}
				if (context == null) {
					throw new IllegalArgumentException("L:\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u304c\u306a\u3044");
				}
				if (context.l == null) {
					throw new IllegalArgumentException("L:\u30ed\u30fc\u30ab\u30eb\u5909\u6570\u304c\u306a\u3044");
				}
				if (operand.i < 0 || operand.i >= context.l.length) {
					throw new IndexOutOfBoundsException("L:\u30ed\u30fc\u30ab\u30eb\u5909\u6570\u53c2\u7167\u304c\u7bc4\u56f2\u5916\uff080<=" + operand.i + "<" + context.l.length + "\uff09");
				}
				_stack(context.l[operand.i]);
				continue;
			}
			case OC_GLOVAL: {
				GVariable operand = _pop();
				// Same checks as L, against context.g.
				if (operand.type != 0){
					throw new ArithmeticException("V:\u975e\u6574\u6570\uff08" + operand + "\uff09");
				}
				if (context == null) {
					throw new IllegalArgumentException("V:\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u304c\u306a\u3044");
				}
				if (context.g == null) {
					throw new IllegalArgumentException("V:\u30b0\u30ed\u30fc\u30d0\u30eb\u5909\u6570\u304c\u306a\u3044");
				}
				if (operand.i < 0 || operand.i >= context.g.length) {
					throw new IndexOutOfBoundsException("V:\u30b0\u30ed\u30fc\u30d0\u30eb\u5909\u6570\u53c2\u7167\u304c\u7bc4\u56f2\u5916\uff080<=" + operand.i + "<" + context.g.length + "\uff09");
				}
				_stack(context.g[operand.i]);
				continue;
			}
			case OC_SVARIABLE: {
				// The operand is passed to the listener whatever its type, and the listener's
				// result is copied onto the stack.
				GVariable operand = _pop();
				if (context == null) {
					throw new IllegalArgumentException("S:\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u304c\u306a\u3044");
				}
				if (context.listener == null) {
					throw new IllegalArgumentException("L:\u7279\u6b8a\u5909\u6570\u53c2\u7167\u5143\u304c\u306a\u3044");
				}
				GVariable result = context.listener.getGSpecialVariable(operand);
				_stack(result);
				continue;
			}
			case OC_TYPE: {
				int type = _pop().type;
				// 0:int;1:double;2:string;
				_stack(type);
				continue;
			}
			}
		}
		// The final value is popped from the top; empty code has nothing to pop, and _pop throws
		// IndexOutOfBoundsException.
		return _pop();
		} finally {
			sindex = base;
		}
	}

	/**
	 * Fixed depth; an expression that needs more than 256 values in flight throws on push.
	 */
	public static final int STACK_NUM = 256;
	private GVariable[] stack = new GVariable[STACK_NUM];
	/**
	 * Index of the next free slot, shared by execute and by the nested runs that constant folding
	 * starts.
	 */
	private int sindex;

	/**
	 * Each _stack overload copies the value into the preallocated slot at sindex rather than
	 * storing a new object, then advances sindex.
	 */
	private void _stack(int v) {
		if (sindex >= STACK_NUM) {
			throw new IndexOutOfBoundsException("\u30b9\u30bf\u30c3\u30af\u30aa\u30fc\u30d0\u30fc");
		}
		stack[sindex].set(v);
		sindex++;
	}

	private void _stack(double d) {
		if (sindex >= STACK_NUM) {
			throw new IndexOutOfBoundsException("\u30b9\u30bf\u30c3\u30af\u30aa\u30fc\u30d0\u30fc");
		}
		stack[sindex].set(d);
		sindex++;
	}
	private void _stack(String s) {
		if (sindex >= STACK_NUM) {
			throw new IndexOutOfBoundsException("\u30b9\u30bf\u30c3\u30af\u30aa\u30fc\u30d0\u30fc");
		}
		stack[sindex].set(s);
		sindex++;
	}
	private void _stack(GVariable var) {
		if (sindex >= STACK_NUM) {
			throw new IndexOutOfBoundsException("\u30b9\u30bf\u30c3\u30af\u30aa\u30fc\u30d0\u30fc");
		}
		stack[sindex].set(var);
		sindex++;
	}
	/**
	 * Returns the slot object itself, not a copy; the next push reuses that same slot, so callers
	 * read the popped value before pushing.
	 */
	private GVariable _pop() {
		if (sindex <= 0) {
			throw new IndexOutOfBoundsException("\u30b9\u30bf\u30c3\u30af\u304c\u7a7a");
		}
		sindex--;
		return stack[sindex];
	}

	/**
	 * Reused for every F call instead of allocating new holders.
	 */
	private GVariable listenerArg1;
	private GVariable listenerArg2;
}
