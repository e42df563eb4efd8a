/*
 * Compiles line-based script text into an array of GInstruction objects, saves that array in a
 * compact binary layout, and loads the binary back. Text goes through _create(String...): comments
 * are stripped, the lines between #SCRIPT_START and #SCRIPT_END receive #REPLACE and caller
 * replacements, and then _compilePart turns each line into labels and instructions, with GFormular
 * compiling every argument to bytes. getCode writes the name, labels and instructions in exactly
 * the layout that _create(byte[]) parses, so the two must change together. The static fromFile and
 * fromBinaryFile methods return an empty instance at once and fill it on a SellaTorLoader thread.
 * main walks files and directories and writes one .gscrb file per .gscr source.
 */
package sellator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one compiled script: its name, the label table and the instruction array, plus load-state
 * flags that a loader thread sets while other threads poll them.
 */
public class SellaTor {
	/** ラベル名抽出用区切りキャラクタ */
	public static final char NAME_LABEL_SPLITCHAR = ':';
	
	/** 文字集合 */
	public static final Charset CHAR_SET = Charset.forName("UTF-8");
	
	/** バイナリ認識バイト */
	private static final byte CHECK_BYTE[] = { (byte)0x1F, (byte)0xFD , (byte)0x4B , (byte)0x92 , (byte)0x70 , (byte)0xAC , (byte)0x4E ,(byte)0x52};

	
	/**
	 * Both markers are found by exact comparison with a whole line, so spaces before or after a
	 * marker make that line not count as a marker.
	 */
	public static final String SCRIPT_START = "#SCRIPT_START";
	public static final String SCRIPT_END = "#SCRIPT_END";
	
	/** 命令列改行正規表現 */
	public static final Pattern P_INSTRUCTION_SPLIT = Pattern.compile("\\r\\n|\\r|\\n");
	
	//----ここから スクリプトテキスト内容変数
	/** 置換「定義」正規表現（引数あり） */
	public static final Pattern P_REPLACE = Pattern.compile("([^\\s,]+)[\\s,]+");
	
	/**
	 * _create and getCode look for option strings by substring, so several may be joined without
	 * separators; main instead compares each command-line word exactly.
	 */
	public static final String OPTION_NOT_OPTIMIZE_CONSTANT = "-noOptimize";
	
	public static final String OPTION_USE_DOUBLE = "-double";
	
	/**
	 * This option affects only getCode, where it decides whether each instruction's line number is
	 * written.
	 */
	public static final String OPTION_EXIST_LINE_NO = "-lineNo";
	
	/**
	 * Bit 7 of the flag byte that follows the check bytes; getCode sets it when line numbers are
	 * written, and _create(byte[]) reads any flag with this bit set as line numbers present.
	 */
	private static final byte EXIST_LINE_NO = (byte)0x80;
	
	/** 名前 */
	private String name;
	
	/** 行番号情報記録 */
	private boolean existLineNo;
	
	/** マーカーリスト */
	private String labelList[];
	
	/** マーカー位置 */
	private int labelPosition[];
	
	/** 命令リスト */
	public GInstruction instructions[];
	
	/** コンパイルの途中の命令リストのインデックス */
	private int instIndex;
	
	/** コンパイルの途中のラベルリストのインデックス */
	private int labelIndex;
	
	/** 読み込み完了したかどうか */
	private volatile boolean loadComplete;
	
	/** 読み込みに失敗したかどうか */
	private volatile boolean loadFailure;
	
	public String getName(){ return name; }
	
	/**
	 * 読み込みが完了したか調べる．<br>
	 * 命令リストなどが構築した場合に真を返す．
	 * 
	 * @return 処理状態（1=完了，0=未完了）
	 */
	public boolean isLoadComplete(){ return loadComplete;}
	
	/** 
	 * 読み込みが失敗したか調べる．<br>
	 * 読み込み処理中に例外にエラー等が発生した場合に真を返す．
	 * 
	 * @return 処理失敗状態（1=失敗，0=成功）
	 */
	public boolean isLoadFailure(){ return loadFailure;}

	/** 命令リスト構築用コンストラクタ */
	public SellaTor(){ 
		// This constructor leaves every table null; fromFile and fromBinaryFile hand such an
		// instance to a loader thread, which fills it later through one of the _create methods.
		loadComplete = false;
		loadFailure = false;
	}
	
	/**
	 * バイナリデータをロードし命令リストを生成する．<br>
	 * 通常は構築時にロードが行われるが，その進行状況は<br>
	 * isLoadComplete,isLoadFailureメソッドから知ることができる．
	 * 
	 * @param binary 命令リストのバイナリデータ
	 */
	public SellaTor(byte binary[]){ _create(binary);	}
	
	/**
	 * バイナリデータをロードし命令リストを生成する．<br>
	 * 新しい命令を構築している場合は，同じインスタンスを使用して全く新しい命令リストが<br>
	 * 構築される．<br>
	 * 
	 * @param binary 命令リストのバイナリデータ
	 * @throws IllegalArgumentException コンパイルエラー発生時と不明なスクリプトの場合
	 */
	private void _create(byte binary[])
			throws IllegalArgumentException,NullPointerException
	{
		if( binary == null ) {	throw new NullPointerException("入力がnull");}
		try {
			// Both flags are reset first so that a reused instance reports only the outcome of
			// this load.
			loadComplete = false;
			loadFailure = false;
			
			//データの確認
			_checkByte(binary);
			
			// The buffer shares the array, so b.position() is always an absolute index into
			// binary; the String constructors below read from binary at that index and then move
			// the buffer forward by hand. Reading starts just past the check bytes.
			ByteBuffer b = ByteBuffer.wrap(binary, CHECK_BYTE.length, binary.length - CHECK_BYTE.length);
			
			//行番号フラグ
			byte flag = b.get();
			// The byte is sign-extended to int, so the mask is non-zero exactly when bit 7 is set:
			// 0x80 gives true, while 0x00 or 0x7F gives false.
			if( ( flag & 0xFFFFFF80 ) == 0 ){ existLineNo = false; }
			else{ existLineNo = true; }
			
			//名前
			int size = (((int)b.get()) & 0xFF);
			// The name length is one unsigned byte, 0 to 255; a zero length gives an empty name
			// without reading any bytes.
			if( size > 0 ){ 
				this.name = new String(binary, b.position(), size, CHAR_SET); 
				b.position(b.position() + size);
			}
			else{ this.name = "";}
			
			//マーカー情報
			int count = (((int)b.get()) &0xFF);
			// The label count is one byte. Each label then has a one-byte UTF-8 length, its bytes
			// and an unsigned 16-bit instruction index, big-endian as ByteBuffer reads by default.
			labelList = new String[count];
			labelPosition = new int[count];
			for( int i=0;i<count;i++ ) {
				size = ( b.get() ) & 0xFF;
				labelList[i] = new String(binary, b.position(), size, CHAR_SET);
				b.position(b.position() + size);
				
				labelPosition[i] = ( b.getShort() ) &0xFFFF;
			}
			
			//命令
			count = ( b.getShort() ) &0xFFFF;
			instructions = new GInstruction[count];
			for( int i=0;i<count;i++ ) {
				int lineNo = -1;
				
				if( existLineNo ) {
					lineNo = ( b.getShort() ) &0xFFFF;
				}
				
				//命令種類
				byte instruction = b.get();
				
				// -100 marks an opcode that is not in the table, because CODE_ARG_NUM itself can
				// hold negative values; an unknown opcode byte fails the whole load.
				int argNum = -100;
				for( int j=0;j<GInstruction.CODE_LIST.length;j++ ) {
					if( GInstruction.CODE_LIST[j] == instruction ) { argNum = GInstruction.CODE_ARG_NUM[j]; break;}
				}
				if( argNum == -100 ) { throw new IllegalArgumentException("存在しない命令 : "+((int)instruction & 0xFF)); }
				
				//引数データ
				if( argNum < 0 ) { argNum = b.get() & 0xFF;}
				// argNum now holds the table count or, where the table value is negative, the
				// count from the extra byte just read, so those opcodes carry 0 to 255 arguments.
				byte arguments[][] = new byte[argNum][0];
				for( int j=0;j<argNum;j++ ) {
					size = b.get() & 0xFF;
					
					//２アドレス対応
					if( ( size & 0x80 ) != 0 ){ 
						// Lengths of 0x80 or more take two bytes, and the first has bit 7 set and
						// carries the high 7 bits. For 300 (0x12C) the bytes are 0x81 and 0x2C,
						// and (0x01<<8)|0x2C gives back 300; the largest length is 0x7FFF.
						size = ((( size &0x7F )<<8) | ((int)b.get() & 0xFF) );
					}
					
					arguments[j] = new byte[size];
					b.get(arguments[j]);
				}
				
				instructions[i] = new GInstruction(instruction, arguments, lineNo);
			}
			
			// Set only after every instruction has been parsed, so a poller sees completion only
			// once instructions is filled.
			loadComplete = true;
		} catch( IllegalArgumentException e ){
			// Only IllegalArgumentException sets loadFailure here. A truncated buffer raises
			// BufferUnderflowException, which propagates with loadFailure still false unless the
			// caller sets it, as SellaTorLoader does.
			this.loadFailure = true;
			throw e;
		}
	}
	
	/**
	 * バイナリデータのチェック認証を行い，例外発生で不明データを判断する．<br>
	 * 
	 * @param data 任意のバイナリデータ
	 */
	private void _checkByte(byte data[]) {
		// At least two bytes are needed beyond the eight check bytes, so input shorter than ten
		// bytes is rejected before any parsing.
		if( data == null || data.length < ( CHECK_BYTE.length + 2 ) ) {
			throw new IllegalArgumentException("不明なバイナリデータの入力");
		}
		
		for( int i=0;i<CHECK_BYTE.length;i++ ) {
			if( data[i] != CHECK_BYTE[i] ) { throw new IllegalArgumentException("不明なバイナリデータの入力");}
		}
	}
		
	/**
	 * ソースをコンパイルし命令リストを生成する．<br>
	 * 通常は構築時にコンパイルが行われるが，その進行状況は<br>
	 * isLoadComplete,isLoadFailureメソッドから知ることができる．
	 * 
	 * @param source Scriptソース
	 * @throws IllegalArgumentException コンパイルエラー発生時
	 */
	public SellaTor(String source) throws IllegalArgumentException{
		_create(source, null, null);
	}
	
	/**
	 * ソースをコンパイルし命令リストを生成する．<br>
	 * 置換定義も指定することが可能．<br>
	 * 通常は構築時にコンパイルが行われるが，その進行状況は<br>
	 * isLoadComplete,isLoadFailureメソッドから知ることができる．
	 * 
	 * @param source Scriptソース
	 * @param rplList 置換リスト<br>
	 *  　　　　{<br>
	 * 　　　　{"SY_TIME","S21"},<br>
	 * 　　　　{...}<br>
	 * 　　　　}
	 * @throws IllegalArgumentException コンパイルエラー発生時
	 */
	public SellaTor(String source, String[][] rplList)	throws IllegalArgumentException{
		_create(source, null, rplList);
	}
	
	/**
	 * ソースをコンパイルし命令リストを生成する．<br>
	 * コンパイルオプション指定することが可能．<br>
	 * 通常は構築時にコンパイルが行われるが，その進行状況は<br>
	 * isLoadComplete,isLoadFailureメソッドから知ることができる．
	 * 
	 * @param source Scriptソース
	 * @param option コンパイルオプション（空白で句切り）
	 * @throws IllegalArgumentException コンパイルエラー発生時
	 */
	public SellaTor(String source, String option) throws IllegalArgumentException{
		_create(source, option, null);
	}
	
	/**
	 * ソースをコンパイルし命令リストを生成する．<br>
	 * 置換定義，コンパイルオプション指定することが可能．<br>
	 * 通常は構築時にコンパイルが行われるが，その進行状況は<br>
	 * isLoadComplete,isLoadFailureメソッドから知ることができる．
	 * 
	 * @param source Scriptソース
	 * @param option コンパイルオプション（空白で句切り）
	 * @param rplList 置換リスト<br>
	 *  　　　　{<br>
	 * 　　　　{"SY_TIME","S21"},<br>
	 * 　　　　{...}<br>
	 * 　　　　}
	 * @throws IllegalArgumentException コンパイルエラー発生時
	 */
	public SellaTor(String source, String option, String[][] rplList){
		// This constructor declares no throws clause, but IllegalArgumentException is unchecked
		// and still propagates from _create.
		_create(source, option, rplList);
	}
	
	/**
	 * ソースをコンパイルし命令リストを生成する．<br>
	 * 新しい命令を構築している場合は，同じインスタンスを使用して全く新しい命令が<br>
	 * 構築される．<br>
	 * 
	 * @param source Scriptソース
	 * @param option コンパイルオプション（空白で句切り）
	 * @param rplList 置換リスト<br>
	 *  　　　　{<br>
	 * 　　　　{"SY_TIME","S21"},<br>
	 * 　　　　{...}<br>
	 * 　　　　}
	 * @throws IllegalArgumentException コンパイルエラー発生時
	 */
	private void _create(String source, String option, String[][] replaceList)
		throws IllegalArgumentException
	{
		// option and replaceList may be null; only source must be given.
		if( source == null ) {	throw new NullPointerException("入力がnull");}
		try {
			loadComplete = false;
			loadFailure = false;
			
			boolean optimize = true;
			boolean useDouble = false;
			
			//オプション設定
			if( option != null ) {
				// Because the search is by substring, the joined string '-noOptimize-double' that
				// main builds turns on both settings.
				if( option.indexOf( OPTION_NOT_OPTIMIZE_CONSTANT ) >= 0 ){ optimize = false;	}
				if( option.indexOf( OPTION_USE_DOUBLE ) >= 0 ){ useDouble = true; }
			}
			
			/******** コメントカット ********/
			source = _commentOut(source);
			
			/******** 命令を行に分解 ********/
			String instructions[] = P_INSTRUCTION_SPLIT.split(source);
			
			/******** #SCRIPT_START 等のチェック ********/
			
			//# はライン命令
			
			//ヘッダマーカー <#SCRIPT_START>
			int startPart = 0;
			// The first line equal to #SCRIPT_START is used. The lines before it form the header,
			// which is scanned below for #REPLACE and #NAME.
			for( ;startPart < instructions.length ;startPart++) {
				if( instructions[startPart].equals(SCRIPT_START) ){ break; }
			}
			if( startPart >= instructions.length ) {
				throw new IllegalArgumentException("構文エラー：" + SCRIPT_START + " が見つからない");
			}
			
			//エンドマーカー <#SCRIPT_END>
			int endPart = startPart + 1;
			// The end search begins after the start marker, so an earlier #SCRIPT_END is ignored;
			// lines after the end marker are not compiled.
			for( ;endPart < instructions.length ;endPart++) {
				if( instructions[endPart].equals(SCRIPT_END) ){ break; }
			}
			if( endPart >= instructions.length ) {
				throw new IllegalArgumentException("構文エラー：" + SCRIPT_END + " が見つからない");
			}
			
			//---- 変換内容読込処理と，文字列置換処理
			//ヘッダの #REPLACE 定義を先に適用し，その後 replaceList を適用する
			
			int innerStart = startPart + 1;
			int innerEnd = endPart;
			
			// Header lines are handled in order, so a later #REPLACE works on text that earlier
			// ones already changed. Replacements change only the lines between the markers and
			// leave the header as it is.
			for( int i=0;i<startPart;i++ ) {			
				
				//------#REPLACE 置き換え定義文字列.
				int pos = instructions[i].indexOf("#REPLACE");
				
				if( pos >= 0 ) {
					//REPLACE宣言.
					Matcher m = P_REPLACE.matcher(instructions[i]);
					// Matching starts after the 8 characters of '#REPLACE'. For '#REPLACE TIME
					// S21' the group is TIME and the trimmed rest, S21, is the replacement. A key
					// with no separator after it fails the find and is a syntax error.
					if( m.find(pos + 8) ) {
						String find = m.group(1);
						String rpl = instructions[i].substring(m.end()).trim();
					
						//置き換え
						_replaceDone(find,rpl,instructions, innerStart,innerEnd);
					}
					else{
						throw new IllegalArgumentException("構文エラー : " + (i+1) + " : " + instructions[i]);
					}
				}
				//------名前定義
				else {
					//変数チェック
					int nameIndex = instructions[i].indexOf("#NAME");
					if( nameIndex >= 0 ){
						// Everything after '#NAME' becomes the name, and a later #NAME line
						// overrides an earlier one. A line that contains both #REPLACE and #NAME
						// is handled only as #REPLACE.
						name = instructions[i].substring(nameIndex + 5).trim();
					}
				}
			}
			
			// REPLACEList変換.
			if( replaceList != null ) {
				// Caller replacements run after the header ones, so a header definition can
				// produce a token that a list entry then replaces.
				for( int i=0;i<replaceList.length; i++ ){
					String find = replaceList[i][0];
					String rpl = replaceList[i][1];
					
					//置き換え
					_replaceDone(find,rpl,instructions, innerStart,innerEnd);
				}
			}
			
			//STORE V などの命令名と型指定の間の空白を詰める
			_storeReplaceDone(instructions,innerStart,innerEnd);

			/******** 進行記録変数 ********/
			this.instructions = new GInstruction[innerEnd - innerStart];
			// Each source line yields at most one label and one instruction, so sizing the arrays
			// by line count is enough; they are trimmed to the used counts after compiling.
			labelList = new String[innerEnd - innerStart];
			labelPosition = new int[innerEnd - innerStart];
			
			//---コンパイル
			labelIndex = 0;
			instIndex = 0;
			// One GFormular instance serves every line of the script.
			GFormular formular = new GFormular();
			
			StringBuilder errorString = new StringBuilder(1024);

			// Errors are gathered line by line instead of stopping at the first one, so one failed
			// compile reports every bad line. i+1 is the 1-based line of the whole text with the
			// header included, which still matches the source because comment removal keeps
			// newlines.
			for( int i=innerStart;i< innerEnd;i++ ) {
				try {
					_compilePart(instructions[i], i+1, formular, optimize, useDouble);
				}
				catch( IllegalArgumentException e ){
					errorString.append( "構文エラー : " + (i+1) + " : " + e.getMessage() + "\r\n" + instructions[i] + "\r\n" );
				}
				catch( ArithmeticException e ){
					errorString.append( "計算エラー : " + (i+1) + " : " + e.getMessage() + "\r\n" + instructions[i] + "\r\n" );
				}
				catch( Exception e ){
					errorString.append( "不明なエラー : " + (i+1) + " : " + e.getMessage() + "\r\n" + instructions[i] + "\r\n" );
					e.printStackTrace();
				}
			}
			
			//---エラー処理
			if( errorString.length() > 0 ) {
				// When any line failed, nothing compiled is kept: one exception carries all the
				// messages, and the catch below sets loadFailure.
				throw new IllegalArgumentException(errorString.toString());
			}
			
			//----後始末・整理
			existLineNo = true;
			// existLineNo was forced on just above because each compiled instruction got its
			// source line number. The oversized arrays are then copied down to instIndex and
			// labelIndex entries.
			GInstruction tempInstructions[] = new GInstruction[instIndex];
			for( int i=0;i<instIndex;i++ ) { tempInstructions[i] = this.instructions[i]; }
			this.instructions = tempInstructions;
			
			String tempLabel[] = new String[labelIndex];
			int tempLabel2[] = new int[labelIndex];
			for( int i=0;i<labelIndex;i++ ) { 
				tempLabel[i] = labelList[i]; 
				tempLabel2[i] = labelPosition[i]; 
			}
			labelList = tempLabel;
			labelPosition = tempLabel2;
			
			
			this.loadComplete = true;
		} catch( IllegalArgumentException e ){
			// Only IllegalArgumentException marks failure here; the NullPointerException for a
			// null source is thrown before the try.
			this.loadFailure = true;
			throw e;
		}
	}
	
	/**
	 * ソースコードのコメントアウト処理を行う．<br>
	 * /＊ ＊/，// に対応
	 * 
	 * @param line 行
	 * @return コメントアウトされた行
	 */
	private String _commentOut(String line) {
		char lineChar[] = line.toCharArray();
		char tempChar[] = new char[lineChar.length];
		int k = 0;
		
		boolean existString = false;
		boolean comment = false;
		
		int i=0;
		// The loop stops one character short of the end because each step peeks at lineChar[i+1];
		// the last character is handled after the loop.
		for( ;i+1 < lineChar.length ;i++) {
			//ブロックコメント開始の判定
			if( !existString && lineChar[i] == '/' && lineChar[i+1] == '*' ) { comment = true; }

			//行コメントの判定
			if( !existString && !comment && lineChar[i] == '/' && lineChar[i+1] == '/' ) {  //コメントアウト
				// A line comment is skipped up to the line break but not past it, so the break
				// itself is copied below and the line count is kept.
				while( i < lineChar.length && lineChar[i] != '\n' && lineChar[i] != '\r' ) { 
					i++; 
				}
				if( i + 1 >= lineChar.length ) { break; }
			}					
			
			//文字列の判定
			if( !comment && lineChar[i] != '\\' && lineChar[i+1] == '"' ) {
				// The flag flips when the next character is a quote and the current one is not a
				// backslash, so it changes one step before the quote itself is copied.
				existString = ( !existString );
			}
			
			// Inside a block comment only CR and LF are kept.
			if( !comment || lineChar[i] == '\r' || lineChar[i] == '\n' ) {
				//コメント外の文字と改行は残す
				tempChar[k] = lineChar[i]; k++;
			}
			
			//コメント終了の判定
			if( !existString && lineChar[i] == '*' && lineChar[i+1] == '/' ) {
				// The '*' was already dropped while comment was still set, and i++ also steps past
				// the '/'.
				comment = false;
				i++;
			}
			
		}
		
		if( i == (lineChar.length - 1) ) { tempChar[k] = lineChar[i]; k++; }
		
		return new String(tempChar, 0, k);
	}

	/**
	 * Replaces whole-token occurrences of find in lines start to end-1. An occurrence counts only
	 * when the characters on both sides are space, tab, an operator or one of ( ) ~ ! ? : # , and
	 * a line edge counts as a space. With find TIME and rpl S21, 'ADD TIME+1' becomes 'ADD S21+1',
	 * while 'TIMER' and 'X_TIME' stay unchanged.
	 */
	private void _replaceDone(String find, String rpl, String[] instructions, int start, int end) {
		int findLen = find.length();
		for( int i=start;i<end;i++) {
			String inner = instructions[i];

			int lastPos = 0;
			int len = inner.length();
			StringBuilder sb = null;

			int pos;
			while( (pos = inner.indexOf(find, lastPos)) >= 0 ) {
				// The builder is created only on the first hit, so a line that does not contain
				// find keeps its original String.
				if( sb == null ) { sb = new StringBuilder(inner.length());}
				sb.append(inner,lastPos,pos);
				// Scanning resumes after each occurrence, so the replacement text is not searched
				// again within this call and overlapping hits are not found.
				lastPos = pos+findLen;

				char before = ((( pos > 0  )?(inner.charAt(pos - 1)):' '));
				char after = ((( (pos+findLen) < len )?(inner.charAt(pos + findLen)):' '));

				if( ((before == ' ' || before == '\t' || before == '+' || before == '-' || before == '*' || before == '/'
						|| before == '<' || before == '>' || before == '=' || before == '%' || before == '&' || before == '|'
						|| before == '^' || before == '(' || before == ')' || before == '~' || before == '!' || before == '?'
						|| before == ':' || before == '#' || before == ',' )
					&&( after == ' ' || after == '\t' || after == '+' || after == '-' || after == '*' || after == '/'
							|| after == '<' || after == '>' || after == '=' || after == '%' || after == '&' || after == '|'
							|| after == '^' || after == '(' || after == ')' || after == '~' || after == '!' || after == '?'
							|| after == ':' || after == '#' || after == ',' ))) {
					sb.append(rpl);
				}
				else {
					sb.append(inner,pos,pos+findLen);
				}
			}
			if( sb != null ) {
				sb.append(inner,lastPos,len);
				instructions[i] = sb.toString();
			}
		}
	}

	/**
	 * Joins STORE, ARSTR, ADD or SUB to a following V, L or S across whitespace, so 'STORE  V 3'
	 * becomes 'STOREV  3'. Per line, only the first matching pattern in the order STORE, ARSTR,
	 * ADD, SUB is applied, and only at its first occurrence.
	 */
	private void _storeReplaceDone(String[] instructions, int start, int end) {
		//STORE V などの命令名と型指定の間の空白を詰めて STOREV などにする
		Pattern pSTORE = Pattern.compile("STORE\\s+([VLS])");
		Pattern pARSTR = Pattern.compile("ARSTR\\s+([VLS])");
		Pattern pADD = Pattern.compile("ADD\\s+([VLS])");
		Pattern pSUB = Pattern.compile("SUB\\s+([VLS])");

		for( int i=start;i<end;i++) {
			String inner = instructions[i];
			Matcher m = pSTORE.matcher(inner);
			if( m.find() ) {
				inner = m.replaceFirst("STORE" + m.group(1) + " ");
			}
			else if( (m=pARSTR.matcher(inner)).find()) {
				inner = m.replaceFirst("ARSTR" + m.group(1) + " ");
			}
			else if( (m=pADD.matcher(inner)).find()) {
				inner = m.replaceFirst("ADD" + m.group(1) + " ");
			}
			else if( (m=pSUB.matcher(inner)).find()) {
				inner = m.replaceFirst("SUB" + m.group(1) + " ");
			}
			else{
				continue;
			}
			instructions[i] = inner;
		}
	}

	/**
	 * ソースの行をコンパイルする．<br>
	 * 
	 * @param line 行
	 * @param lineNo 行番号（基本的には１から）
	 * @param formular 数式コンパイラ
	 * @param optimze 最適化を行うかどうか
	 * @throws IllegalArgumentException 構文エラーがあった場合
	 * @throws ArithmeticException 評価時のエラー（数式の計算の上でのエラー）があった場合
	 */
	private void _compilePart(String line, int lineNo, GFormular formular, boolean optimze, boolean useDouble) 
			throws IllegalArgumentException, ArithmeticException 
	{
		// A blank line produces nothing and moves neither index.
		if( line.trim().isEmpty() ){ return; }
		
		String part = line;
		
		//---行頭ラベル
		if( part.charAt(0) == '*' ) {
			// A '*' in the first column starts a label that runs to the first space or tab. It
			// records instIndex, the index the next compiled instruction will take, so a label on
			// a line of its own names the instruction on a following line.
			int labelEnd = 1;
			while( labelEnd < part.length()
					&& (part.charAt(labelEnd) != ' ' && part.charAt(labelEnd) != '\t') ){
				labelEnd++;
			}
			labelList[labelIndex] = part.substring(1,labelEnd);
			labelPosition[labelIndex] = instIndex;
			labelIndex++;
			
			part = part.substring(labelEnd);
		}
		
		//ラベルのみの場合
		if(part.trim().isEmpty()){ return; }
		
		// Up to 256 comma-separated fields fit. Commas inside double quotes do not split, and a
		// quote after a backslash does not switch quoting.
		String args[] = new String[256];
		int argIndex = 0;
		
		/*
		 * クォーテーション考慮して，各引数を取る
		 */
		int start;
		int index = 0;
		boolean quote = false;
		
		char partChar[] = part.toCharArray();
		
		for( start=0,index=0 ;index < partChar.length ;index++ ) {
			if( index <= 0 || partChar[index-1] != '\\' ) {
				if( partChar[index] == '"' )
				{ quote = ( !quote ); }
			}
			
			if( !quote ) {
				//--- コンマ区切り
				if( partChar[index] == ',' ){
					// A comma with an empty field before it, as in 'ADD 1,,2', is a syntax error
					// that names the 1-based field.
					args[argIndex] = new String(partChar, start, index-start).trim();
					if( args[argIndex].isEmpty() ){ 
						throw new IllegalArgumentException("第"+(argIndex+1)+"引数が空 : " + part);
					}
					argIndex++;
					start = index+1;
				}
			}
		}
		
		// The text after the last comma becomes the final field; a blank final field after a
		// comma, as in 'X, ', is an error.
		if( start < index ){
			args[argIndex] = new String(partChar, start, index-start).trim();
			if( args[argIndex].isEmpty() ){
				if( argIndex == 0 ) return;
				throw new IllegalArgumentException("第"+(argIndex+1)+"引数が空 : " + part);
			}
			argIndex++;
		}
		
		//命令コードの検索
		boolean complete = false;
		int categoryId = 0;
		// The first CODE_STR entry that prefixes the first field is taken, so the list order
		// decides between codes where one is a prefix of another. The rest of that field becomes
		// the first argument: with a matching prefix ABC, 'ABC 3, 4' yields the arguments '3' and
		// '4'.
		for( categoryId = 0;categoryId < GInstruction.CODE_STR.length;categoryId++) {
			if( args[0].startsWith(GInstruction.CODE_STR[categoryId]) ) { break;}
		}
		if( categoryId < GInstruction.CODE_STR.length ) {
			args[0] = args[0].substring(GInstruction.CODE_STR[categoryId].length()).trim();
			complete = true; 
		}
		
		//命令がなかった場合
		if( !complete ) {
			throw new IllegalArgumentException("命令を解釈できない : " + part);
		}
		
		byte args2[][];
		// A non-negative table count is exact: fewer fields fail, and any extra fields are
		// dropped. A negative value -n means at least n fields, and every field is kept.
		if( GInstruction.CODE_ARG_NUM[categoryId] >= 0 ) {
			if( argIndex < GInstruction.CODE_ARG_NUM[categoryId] ) {
				throw new IllegalArgumentException( "<" + GInstruction.CODE_STR[categoryId] + ">引数が足りない ("+GInstruction.CODE_ARG_NUM[categoryId]+") : " + part );
			}
			args2 = new byte[GInstruction.CODE_ARG_NUM[categoryId]][0];
		}
		else {
			if( argIndex < -GInstruction.CODE_ARG_NUM[categoryId] ) {
				throw new IllegalArgumentException( "<" + GInstruction.CODE_STR[categoryId] + ">引数が足りない ("+(-GInstruction.CODE_ARG_NUM[categoryId])+"以上) : " + part );
			}
			args2 = new byte[argIndex][0];
		}
		for( int i=0;i<args2.length;i++ ) {
			// Each argument becomes the byte form that GFormular produces under the optimize and
			// double settings.
			args2[i] = formular.compile(args[i], optimze, useDouble);
		}
		
		// The instruction goes into slot instIndex, the index that a label recorded on this line
		// points at.
		GInstruction instruction = new GInstruction(GInstruction.CODE_LIST[categoryId], args2, lineNo);
		
		this.instructions[instIndex] = instruction;
		instIndex++;
	}

	/**
	 * バイナリコードとして出力する．<br>
	 * 出力時のオプションはデフォルト（行番号無し）
	 * 
	 * @return バイナリコード
	 */
	public byte[] getCode(){
		// With no option, no line numbers are written, even when this instance holds them.
		return getCode(null);
	}
	
	/**
	 * バイナリコードとして出力する．<br>
	 * 
	 * @param option オプション <li>パラメータなし：なし<li>-lineNoを指定：行番号を保存</li>
	 * @return バイナリコード
	 */
	public byte[] getCode(String option){
		// Writes the layout that _create(byte[]) reads: check bytes, flag, name, label table,
		// instruction count, then each instruction.
		boolean hasLine = false;
		if( option != null && option.indexOf(OPTION_EXIST_LINE_NO) >= 0 ){ hasLine = true; }
		
		// The buffer has a fixed size of 262144 bytes, and output larger than that makes put throw
		// BufferOverflowException.
		ByteBuffer b = ByteBuffer.allocate(2048 * 128); //256KBまで
		
		//データ確認バイト
		for( int i=0;i<this.CHECK_BYTE.length;i++){ b.put( this.CHECK_BYTE[i] ); }
		
		//行番号フラグ
		b.put( (( hasLine )?EXIST_LINE_NO:(byte)0) ); 
			
		//名前
		if( this.name != null ) {
			byte temp[] = this.name.getBytes(CHAR_SET);
			// The length is written in one byte, and the reader treats it as unsigned, so names of
			// up to 255 UTF-8 bytes round-trip.
			b.put((byte)temp.length);
			b.put(temp);
		}else{ b.put((byte)0); }
		
		//マーカー情報
		b.put((byte)labelList.length);

		// The label count, label lengths and positions are written with narrowing casts; the
		// reader masks them back into the ranges 0 to 255 and 0 to 65535.
		for( int i=0;i<this.labelList.length;i++ ) {
			byte temp[] = labelList[i].getBytes(CHAR_SET);
			b.put( (byte)temp.length );
			b.put(temp);
			
			b.putShort( (short)labelPosition[i] );
		}
		
		//命令
		b.putShort((short)this.instructions.length);
		for( int i=0;i<this.instructions.length;i++ ) {
			GInstruction instruction = instructions[i];
			
			if( hasLine ) {
				b.putShort((short)instruction.lineNo);
			}
			
			b.put(instruction.instructionType);
			
			// The argument count is looked up from the opcode in the same way the reader does it.
			// For a negative table value the actual count is written as one extra byte, which is
			// the only case in which the reader expects that byte.
			int argNum = -1;
			for( int j=0;j<GInstruction.CODE_LIST.length;j++ ){
				if( GInstruction.CODE_LIST[j] == instruction.instructionType ){
					argNum = GInstruction.CODE_ARG_NUM[j];
					break;
				}
			}

			if( argNum < 0 ){
				argNum = instruction.args.length;
				b.put((byte)argNum);
			}
			
			for( int j=0;j<argNum;j++ ) {
				//２アドレス対応
				if( instruction.args[j].length >= 0x0080 ) {
					b.put( (byte)(( instruction.args[j].length >> 8 )&0xFF | 0x80) );
				}
				b.put( (byte)(instruction.args[j].length & 0xFF));
				b.put(instruction.args[j]);
			}
		}
		
		// Only the bytes up to the current position are returned.
		byte temp[] = new byte[b.position()];
		b.rewind();
		b.get(temp);
		
		return temp;
	}
	
	/**
	 * ラベルのインデックス位置を取得する．
	 * 
	 * @param label ラベル名
	 * @return インデックス値
	 */
	public int getLabelPosition(String label) {
		// A linear search returns the first match, so with duplicate labels the earliest one wins;
		// -1 means the label is absent.
		for( int i=0;i<labelList.length;i++ ){
			if( labelList[i].equals(label) ){
				return labelPosition[i];
			}
		}
		return -1;
	}

	/**
	 * 命令列の行番号情報の有無を確認する．
	 * 
	 * @return true=存在する，false=存在しない
	 */
	public boolean isExistLineNo() {
		return this.existLineNo;
	}
	
	/**
	 * ファイルをバイナリ読込し，コンパイルする．<br>
	 * コンパイル完了のメソッドから成否の判断をする．<br>
	 * 
	 * @param fileName ファイル名
	 */
	public static SellaTor fromBinaryFile(String fileName){
		return fromBinaryFile(fileName, null);
	}
	
	/**
	 * ファイルをバイナリ読込し，コンパイルする．<br>
	 * コンパイル完了のメソッドから成否の判断をする．<br>
	 * 
	 * @param fileName ファイル名 
	 * @param listener コンパイル完了を受け取るリスナー
	 */
	public static SellaTor fromBinaryFile(String fileName, SellaTorListener listener){
		// A null charset tells the loader to parse the resource as binary instead of compiling it
		// as text.
		SellaTor script = new SellaTor();
		
		SellaTorLoader loader = new SellaTorLoader(script, fileName, null, null, null, listener);
		loader.start();
		
		// The returned instance is still empty; callers check isLoadComplete and isLoadFailure, or
		// wait for the listener, before reading it.
		return script;
	}
	
	/**
	 * ファイルをテキスト読込しコンパイルする．<br>
	 * コンパイル完了のメソッドから成否の判断をする．<br>
	 * 
	 * @param fileName ファイル名
	 */
	public static SellaTor fromFile(String fileName){
		return fromFile( fileName, null, null, CHAR_SET, null);
	}
	
	/**
	 * ファイルをテキスト読込しコンパイルする．<br>
	 * コンパイル完了のメソッドから成否の判断をする．<br>
	 * 
	 * @param fileName ファイル名
	 * @param option オプション 	<li>-noOptimize : 定数最適化を行わない
	 * 							<li>-double : 数式内の実数を倍精度で保存する
	 * @param rplList 文字列置換リスト
	 */
	public static SellaTor fromFile(String fileName, String option, String[][] rplList) {
		return fromFile( fileName, option, rplList, CHAR_SET, null);
	}
	
	/**
	 * ファイルをテキスト読込しコンパイルする．<br>
	 * コンパイル完了のメソッドから成否の判断をする．<br>
	 * 
	 * @param fileName ファイル名
	 * @param option オプション 	<li>-noOptimize : 定数最適化を行わない
	 * 							<li>-double : 数式内の実数を倍精度で保存する
	 * @param rplList 文字列置換リスト
	 * @param charSet 文字エンコーディング
	 */
	public static SellaTor fromFile(String fileName, String option, String[][] rplList, Charset charSet) {
		return fromFile( fileName, option, rplList, charSet, null );
	}
	
	/**
	 * ファイルをテキスト読込しコンパイルする．<br>
	 * コンパイル完了のメソッドから成否の判断をする．<br>
	 * 
	 * @param fileName ファイル名
	 * @param option オプション 	<li>-noOptimize : 定数最適化を行わない
	 * 							<li>-double : 数式内の実数を倍精度で保存する
	 * @param rplList 文字列置換リスト
	 * @param listener コンパイル完了を受け取るリスナー
	 */
	public static SellaTor fromFile(String fileName, String option, String[][] rplList, SellaTorListener listener){
		return fromFile( fileName, option, rplList, CHAR_SET, listener );
	}
	
	/**
	 * ファイルをテキスト読込しコンパイルする．<br>
	 * コンパイル完了のメソッドから成否の判断をする．<br>
	 * 
	 * @param fileName ファイル名
	 * @param rplList 文字列置換リスト
	 */
	public static SellaTor fromFile(String fileName, String[][] rplList) {
		return fromFile( fileName, null, rplList, CHAR_SET, null );
	}
	
	/**
	 * ファイルをテキスト読込しコンパイルする．<br>
	 * コンパイル完了のメソッドから成否の判断をする．<br>
	 * 
	 * @param fileName ファイル名
	 * @param rplList 文字列置換リスト
	 * @param charSet 文字エンコーディング
	 */
	public static SellaTor fromFile(String fileName, String[][] rplList, Charset charSet) {
		return fromFile( fileName, null, rplList, charSet, null );
	}
	
	/**
	 * ファイルをテキスト読込しコンパイルする．<br>
	 * コンパイル完了のメソッドから成否の判断をする．<br>
	 * 
	 * @param fileName ファイル名
	 * @param rplList 文字列置換リスト
	 * @param listener コンパイル完了を受け取るリスナー
	 */
	public static SellaTor fromFile(String fileName, String[][] rplList, SellaTorListener listener){
		return fromFile( fileName, null, rplList, CHAR_SET, listener );
	}
	
	/**
	 * ファイルをテキスト読込しコンパイルする．<br>
	 * コンパイル完了のメソッドから成否の判断をする．<br>
	 * 
	 * @param fileName ファイル名
	 * @param rplList 文字列置換リスト
	 * @param charSet 文字エンコーディング
	 * @param listener コンパイル完了を受け取るリスナー
	 */
	public static SellaTor fromFile(String fileName, String[][] rplList, Charset charSet, SellaTorListener listener) {
		return fromFile( fileName, null, rplList, charSet, listener );
	}
	
	/**
	 * ファイルをテキスト読込しコンパイルする．<br>
	 * コンパイル完了のメソッドから成否の判断をする．<br>
	 * 
	 * @param fileName ファイル名
	 * @param option オプション 	<li>-noOptimize : 定数最適化を行わない
	 * 							<li>-double : 数式内の実数を倍精度で保存する
	 * @param rplList 文字列置換リスト
	 * @param charSet 文字エンコーディング
	 * @param listener コンパイル完了を受け取るリスナー
	 */
	public static SellaTor fromFile(String fileName, String option, String[][] rplList,Charset charSet, SellaTorListener listener) {
		// charSet must not be null here, because a null charset switches the loader to the binary
		// path.
		SellaTor script = new SellaTor();
		
		SellaTorLoader loader = new SellaTorLoader(script, fileName, charSet, option, rplList, listener);
		loader.start();
		
		return script;
	}
	
	/**
	 * Runs one load on its own thread and calls the listener from that thread; the load flags on
	 * script are volatile so that other threads see the result.
	 */
	private static class SellaTorLoader extends Thread {
		private SellaTor script;
		private SellaTorListener listener;
		private String fileName;
		private Charset charset;
		private String option;
		private String[][] rplList;

		public SellaTorLoader(SellaTor script, String fileName, Charset charSet, String option, String[][] rplList,SellaTorListener listener){
			this.script = script;
			this.fileName = fileName;
			this.charset = charSet;
			this.option = option;
			this.rplList = rplList;
			this.listener = listener;
		}
		@Override
		public void run() {
			InputStream is = null;
			BufferedReader r = null;
			
			try{ 
				is = this.getClass().getResourceAsStream(fileName);
				// getResourceAsStream resolves on the classpath, relative to the sellator package
				// unless the name starts with '/'. It is not a filesystem path.
				if( is == null ) {throw new FileNotFoundException("リソースが見つかりません : " + fileName);} 

				// A non-null charset means the resource is text to compile; null means it is
				// binary.
				if( charset != null ) {
					r = new BufferedReader( new InputStreamReader(is,charset) );
					
					// The buffer starts at 65536 chars and doubles whenever it fills.
					char c[] = new char[65536];
					int i=0,read;
					// i counts the characters read, and only those first i characters form the
					// source.
					while( (read = r.read(c,i,c.length-i)) > 0) { i+=read; if(i == c.length) c = Arrays.copyOf(c, c.length*2); }
					r.close();
					
					String str = new String(c,0,i);
					script._create(str, option, rplList);
					
					if( listener != null ){ listener.completeSellaTorLoad(script, null); }
				}
				else {
					byte b[] = new byte[65536];
					int i=0,read;
					while((read = is.read(b,i,b.length - i)) > 0) { i+=read; if(i == b.length) b = Arrays.copyOf(b, b.length*2); }
					
					// The bytes are copied to the exact length so that _create(byte[]) sees no
					// unused trailing bytes.
					byte b2[] = new byte[i];
					for(int j=0;j<i;j++){ b2[j] = b[j];	}
					
					script._create(b2);
					
					if( listener != null ){ listener.completeSellaTorLoad(script, null); }
				}

			} catch( Exception e ){
				e.printStackTrace();
				
				// Any exception, including IOException and BufferUnderflowException, marks the
				// load as failed here and is passed to the listener; script stays empty or partly
				// filled.
				script.loadFailure = true;
				if( listener != null ) { listener.completeSellaTorLoad(script, e); }
			}
			finally{
				if( r != null ) { try{ r.close(); }catch( Exception e){} }
				if( is != null ) {try { is.close(); } catch (Exception e) {}}
			}
		}
	}
	
	/**
	 * Prints usage for the command-line compiler; main calls it when there are no arguments or
	 * when -help is given.
	 */
	private static void _help(){
		System.out.println("SellaTor Compiler");
		System.out.println("書式 : java SellaTor [-options] [files/directories]");
		System.out.println("オプションは以下を指定できます．");
		System.out.println();
		System.out.println(" -noOptimize");
		System.out.println("\t数式内の定数を最適化しない");
		System.out.println();
		System.out.println(" -double");
		System.out.println("\t数式内の実数を倍精度で保存する");
		System.out.println();
		System.out.println(" -lineNo");
		System.out.println("\tスクリプトの行番号情報を保存する");
		System.out.println();
		System.out.println(" -update");
		System.out.println("\t上書きするgscrbファイルの更新日時に関係なく，新規生成したgscrbファイルに更新する");
		System.out.println();
		System.out.println(" -output:[PATH]");
		System.out.println("\t出力先ディレクトリを指定する");
		System.out.println();
		System.out.println(" -sub");
		System.out.println("\t[files/directories]で指定されたディレクトリのサブディレクトリについてもコンパイルを行う");
		System.out.println();
		System.out.println(" -replace:[PATH]");
		System.out.println("\t文字列置き換え定義ファイルを追加する");
		System.out.println("\tファイル内容は以下の記述を列挙します");
		System.out.println("\t[targetString][Spacies/Tabs][replaceString][NewLine]");
		System.out.println("\t例：");
		System.out.println("\tTIME\tS21");
		System.out.println("\tCHARA_X\tSTORES 47,");
		System.out.println("\t...\t...");
		System.out.println();
		System.out.println(" -charset:[CHAR_SET]");
		System.out.println("\tコンパイルするファイルの文字コードを指定する");
		System.out.println("\tutf-8\tshift-jis\tunicode\t等");
		System.out.println("\tデフォルトは utf-8");
		System.out.println();
		System.out.println(" -help");
		System.out.println("\tヘルプを表示する");
		System.out.println();
		System.out.println(" -v");
		System.out.println("\tコンパイル状況を表示する");
		System.out.println();
		System.out.println("[files/directories]でファイルを指定した場合，-outputオプションで指定したディレクトリ，指定しなかった場合はファイルと同じ場所に出力します．");
		System.out.println();
		System.out.println("[files/directories]でディレクトリを指定した場合，ディレクトリ内にある.gscrファイルがコンパイル対象になります．");
		System.out.println("-subを指定した場合，サブディレクトリ内の.gscrファイルは，出力先でサブディレクトリと同じ名前を持つディレクトリが作成され，その中に出力されます．");
		System.out.println();
		System.out.println();
		System.out.println("例:カレントディレクトリ内にある.gscrをコンパイルし，結果をgscrbinディレクトリに出力");
		System.out.println("java SellaTor -output:gscrbin .");
		System.out.println();
		System.out.println("例:gscriptディレクトリと，そのサブディレクトリ内にある.gscrを，単語置き換えファイルreplace.txtを定義してコンパイルし，行番号情報を含めて結果をgscrbinディレクトリに出力");
		System.out.println("java SellaTor -output:gscrbin -sub -replace:replace.txt -lineNo sellator");
		
	}
	
	/**
	 * Parses all options first, then compiles every argument that does not start with '-' as a
	 * file or directory. Options apply whatever their position, except that -charset affects only
	 * -replace files listed after it, because getReplaceList reads with the charset current at
	 * that point.
	 */
	public static void main(String[] args){
		// -noOptimize sets this to true, and true then adds that option, so true here means
		// constant optimization is off.
		boolean optimize = false;
		boolean doublePrecision = false;
		boolean existLineNo = false;
		boolean output = false;
		boolean update = false;
		File outputPath = null;
		boolean subIn = false;
		Charset charSet = CHAR_SET;
		
		try {
			String rplList[][] = new String[1024][2];
			int rplCount = 0;

			if( args.length <= 0 ){
				_help();
				return;
			}
			
			//オプションの解析
			for( String arg : args ){
				if( arg.equals(OPTION_NOT_OPTIMIZE_CONSTANT) ){ 
					optimize = true;
				}
				else if( arg.equals(OPTION_USE_DOUBLE) ) {
					doublePrecision = true;
				}
				else if( arg.equals(OPTION_EXIST_LINE_NO)) {
					existLineNo = true;
				}
				else if( arg.equals("-update")){
					update = true;
				}
				else if( arg.startsWith("-output:")){
					outputPath = new File(arg.substring(8)).getAbsoluteFile();
				}
				else if( arg.equals("-sub")) {
					subIn = true;
				}
				else if( arg.equals("-v")) {
					output = true;
				}
				else if( arg.startsWith("-replace:") ) {
					try {
						String path = arg.substring(9);
						rplCount += getReplaceList(path, charSet, rplList, rplCount);
					}
					catch( ArrayIndexOutOfBoundsException e ){
						// getReplaceList throws ArrayIndexOutOfBoundsException when the table is
						// full. The table is then doubled once and the same file is read again
						// from rplCount, overwriting any pairs it had already written, and a
						// second overflow reaches the outer catch.
						String newRPLList[][] = new String[rplList.length * 2][2];
						for(int i=0;i<rplCount;i++){ 
							newRPLList[i][0] = rplList[i][0];
							newRPLList[i][1] = rplList[i][1];
						}
						rplList = newRPLList;
						
						String path = arg.substring(9);
						rplCount += getReplaceList(path, charSet, rplList, rplCount);
					}
				}
				else if( arg.startsWith("-charset:")) {
					charSet = Charset.forName(arg.substring(9));
				}
				else if( arg.equals("-help")){
					_help();
					return;
				}
			}
			
			// The options are joined without a separator, as in '-noOptimize-double', and _create
			// finds each one by substring.
			String option = ( ( optimize )?OPTION_NOT_OPTIMIZE_CONSTANT:"" ) + ((doublePrecision)?OPTION_USE_DOUBLE:"");
			String lineOption = ( ( existLineNo )?OPTION_EXIST_LINE_NO:"");
			
			// Copied down to the rplCount filled pairs, because _create reads every row of the
			// list it receives.
			String rplList2[][] = new String[rplCount][2];
			for( int i=0;i<rplCount;i++ ){
				rplList2[i][0] = rplList[i][0];
				rplList2[i][1] = rplList[i][1];
			}
			
			for( String arg : args ) {
				// Any argument that does not start with '-' is treated as a path; an unknown '-'
				// option matches no branch above and has no effect.
				if( arg.charAt(0) != '-' ){
					_outputPart(outputPath, new File(arg).getAbsoluteFile(), subIn, update, output, option, lineOption, rplList2,charSet);
				}
			}
		}catch( Exception e ){
			// Any error, including the combined messages from _outputPart, is printed and ends the
			// run, so later paths are not processed.
			System.err.println(e.getMessage());
			return;
		}
	}
	


	/**
	 * Appends key and replacement pairs to rplList from index onward and returns how many were
	 * added. Each line is split at its first run of whitespace into the key and the rest, and
	 * lines without whitespace are skipped. At most 65536 characters of the file are read.
	 */
	public static int getReplaceList(String path, Charset charSet, String[][] rplList,int index) 
			throws Exception
	{
		BufferedReader r = null;
		int rplCount = index;
		try {
			// Replacement files are read from the filesystem path when it names a file, otherwise
			// resolved on the classpath relative to SellaTor.
			File rf = new File(path);
			InputStream is = rf.isFile() ? new FileInputStream(rf) : SellaTor.class.getResourceAsStream(path);
			if( is == null ) throw new FileNotFoundException("ファイルが見つからない : " + path);
			r = new BufferedReader( new InputStreamReader(is,charSet));
			
			char b[] = new char[65536];
			int i=0,read;
			while((read=r.read(b,i,b.length - i)) > 0 ){ i+=read; }
			String s = new String(b,0,i);
			
			//行ごとの分解
			String rpl2[] = s.split("[\\r\\n]+");
			for( String rpl22 : rpl2 ){
				String temp[] = rpl22.split("\\s+",2);
				if( temp.length >= 2 ){
					// A full rplList throws ArrayIndexOutOfBoundsException here, which main
					// catches in order to enlarge the table.
					rplList[rplCount][0] = temp[0];
					rplList[rplCount][1] = temp[1];
					rplCount++;
				}
			}
		}
		finally{
			if( r != null ) { try{ r.close(); } catch( Exception e ){} }
		}
		
		return rplCount-index;
	}

	
	/**
	 * Compiles one path. A directory is scanned for .gscr files, and also for subdirectories when
	 * sub is set; a file is compiled to a .gscrb file in outputDir, or beside the source when
	 * outputDir is null.
	 */
	public static void _outputPart(File outputDir, File input, boolean sub, boolean update,
			boolean output, String option,String lineOption, String[][] rplList,Charset charSet)
					throws Exception 
	{
		if( output ) {
			System.out.println("processing:"+input.getAbsolutePath());
		}
		if( !input.exists() ){
			throw new Exception("指定されたパスが見つからない : " + input.getAbsolutePath() );
		}
		
		if( input.isDirectory() ) {
			// Without -output, the results for a directory go into that directory.
			if( outputDir == null ){ outputDir = input; }
			
			File list[] = input.listFiles();
			String errorString = null;
			for( File f : list ) {
					try {
						String tail = f.getName();
						// The extension is taken after the first dot, so 'a.gscr' is compiled but
						// 'a.b.gscr', whose tail is 'b.gscr', is not.
						tail = tail.substring(tail.indexOf('.')+1);
										
						if( tail.equals("gscr") ){
							_outputPart(outputDir, f, sub, update, output, option, lineOption, rplList,charSet);
						}else if( sub && f.isDirectory() ){
							// Each subdirectory gets an output directory of the same name under
							// outputDir, which is created only when a file is written into it.
							_outputPart( new File(outputDir.getAbsolutePath() + File.separator + f.getName()), f, sub, update, output, option, lineOption, rplList,charSet);
						}
					}catch( Exception e ){
						// Failures are collected so that the remaining entries still compile, and
						// all messages are thrown together afterwards.
						if( errorString == null ){
							errorString = e.getMessage() + "\r\n";
						}
						else{
							errorString += e.getMessage() + "\r\n";
						}
					}
			}
			
			if( errorString != null ){
				throw new Exception(errorString);
			}
		}
		else if( input.isFile() ){
			BufferedReader r = null;
			FileOutputStream fo = null;
			
			try {
				if( outputDir != null && !outputDir.exists() ) {
					if( !outputDir.mkdirs() ) {
						throw new Exception("ディレクトリを作成できない:"+outputDir.getAbsolutePath());
					}
				}
				
				String fName = input.getName();
				// The output name is the part before the first dot plus '.gscrb', so 'stage.gscr'
				// becomes 'stage.gscrb'.
				fName = fName.substring(0,fName.indexOf('.'))+".gscrb";
				String fileName = (( outputDir != null )?outputDir.getAbsolutePath():input.getParent()) + File.separator + fName;
				
				File outputFile = new File(fileName);
				
				// Without -update, an output file newer than its source is kept and compilation is
				// skipped.
				if( !update && outputFile.exists() && outputFile.lastModified() > input.lastModified() ) {
					if( output ){
						System.out.println("no change:"+ fileName);
					}
					
					return;
				}

				r = new BufferedReader( new InputStreamReader ( new FileInputStream(input), charSet ));
				// At most 262144 characters of the source are read, because the loop ends once the
				// buffer is full.
				char c[] = new char[65536*4];
				int i=0,read;
				while( (read=r.read(c, i, c.length - i)) > 0 ){ i+=read; }
				
				String s = new String(c, 0, i);
				
				// The constructor is called directly, so compilation runs on this thread and
				// errors arrive as IllegalArgumentException.
				SellaTor script = new SellaTor(s, option, rplList);
				
				// Line numbers are written only when -lineNo was given.
				byte code[] = script.getCode(lineOption);
				
				if( output ){
					System.out.println("output:"+fileName);
				}
				
				fo = new FileOutputStream(fileName);
				fo.write(code);
				fo.flush();
				
				return;
				
			} catch( Exception e ){
				// The message is prefixed with a separator line and the input path, so the
				// combined errors for a directory show which file failed.
				throw new Exception("----------------------------------------------------------------\r\n"
						+ input.getAbsolutePath() + "\r\n"
						+ "\r\n"+ e.getMessage());
			}
			finally{
				if( r != null ) { try{ r.close(); }catch( Exception e ){} }
				if( fo != null ) { try{ fo.close(); }catch( Exception e ){} }
			}
		}
	}

}
