/*
 * Converts bytes to text over a 64-character alphabet and back. incode packs three bytes into a
 * 24-bit word, splits it into four 6-bit symbols and XORs each symbol with a running crc that
 * changes after every symbol. It also inserts a check symbol every crcPase symbols and a line
 * break every nrPase symbols. The first word is a header that holds the data length and a random
 * odd byte, rnd, which feeds into the crc. decode strips whitespace and tries each start position
 * in turn, replaying the same crc changes. It rejects a position on a bad symbol, a CRC mismatch
 * or an implausible length. All state is static and is used only while _lock is held.
 */
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public final class AsciiCorder {
    public static final String newLine = System.getProperty("line.separator");
    private AsciiCorder(){};
    private static final Object _lock = new Object();
    private static int crc=0 //crc用整数
            , crccnt = 0 //crc用コード数
            , cdcnt = 0 //コード出現数
            , rnd = 0
            , nrcnt = 0;
    private static CharBuffer code = null; //ASCIIコード用バッファ
    private static int crcPase=0,nrPase=0;
    /**
     * Encoder and decoder must start from the same seeds (crc 23, cdcnt 42, rnd 0), or no symbol
     * would decode.
     */
    private static void _init(int crcPase,int nrPase){ //処理に必要な変数達の初期化
        crc = 23;
        crccnt = 0;
        cdcnt = 42;
        nrcnt = 0;
        rnd = 0;
        AsciiCorder.crcPase = crcPase;
        AsciiCorder.nrPase = nrPase;
    }

    /** 基本文字セット */
    public static final char[] CODE_BASE =
            "01opLMNZabUVWXY5vwxyz+ABCDqrstuIJKEFGH6789ijklmncd234OPQRSTefgh-".toCharArray();

    /** CODE_BASEのデコーダ */
    private static int _decode(char c) throws IllegalArgumentException {
        // Returns 0 to 63; a character outside the alphabet throws, and decode treats that as a
        // wrong start position.
        for( int i=0 ; i < CODE_BASE.length ; i++ )
            if( CODE_BASE[i] == c )return i;
        throw new IllegalArgumentException("解読できない文字[" + c + "]");
    }

    /**
     ASCIIコードからbyte[]を読み出します．<br>
     入力コードはデコードされる前にシンプルにフィルタリングされます．
     @param _code 基本文字セットからなるコード文字列．
     @param crcPase CRCを挿入する頻度．
     @param minLength データ長の下限．
     @return _codeの解読結果
     @exception IllegalArgumentException 解読エラーの場合
     */
    public static ByteBuffer decode(String _code, int crcPase, int minLength) throws IllegalArgumentException {
        synchronized( _lock ){
            //偶然のコード開始位置特定
            code = CharBuffer.wrap(_code.replaceAll("[\\s\\r\\n]", "").toCharArray());
            // Four symbols carry three bytes, so this bounds the output size; check symbols only
            // make the estimate larger.
            ByteBuffer r = ByteBuffer.allocate( code.remaining()*3/4 );
            for( int stpos=0 ; stpos+3<code.limit() ; stpos++ ){
                try{
                    _init(crcPase, 0);
                    r.position(0);
                    code.position(stpos);
                    // ヘッダ
                    int head = _get();
                    // データの長さ
                    int length = (head>>8)&0xffff;
                    // データに施す乱雑化のパラメータ
                    rnd = head&0xff;

                    // Data needs 4*ceil(length/3) symbols, so length 10 needs 16; with fewer left,
                    // this cannot be a real header.
                    if( 4*((length+2)/3) > code.remaining() )
                        throw new IllegalArgumentException("データ長が長すぎるため，おそらくデータ開始位置ではない");
                    if( length < minLength )
                        throw new IllegalArgumentException("データ長が短すぎるため，データ開始位置ではない");
                    // エラーなくここまで来たら大丈夫だよねっ
                    while( r.position() < length ){
                        int x = _get();
                        r.put((byte)(x&0xff));
                        r.put((byte)((x>>8)&0xff));
                        r.put((byte)((x>>16)&0xff));
                    }
                    r.limit(length);
                    r.rewind();
                    return r;
                }catch(IllegalArgumentException e){
                    // 開始位置ではないので次の位置を試す
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            throw new IllegalArgumentException("解析不可能");
        }
    }
    /**
     * The first symbol read holds the lowest 6 bits, mirroring _put.
     */
    private static int _get() throws IllegalArgumentException {
        return
                ( _get2() ) |
                        ( _get2()<<6 ) |
                        ( _get2()<<12 )|
                        ( _get2()<<18 );
    }
    private static int _get2() throws IllegalArgumentException {
        // The crc here equals the encoder's crc at the same symbol, so the XOR restores the value
        // that was put.
        int u = _decode(code.get())^crc;

        crc ^= u^ ( (0==(cdcnt&1))?(u<<3):0 );
        crc += cdcnt + rnd;
        while(crc>=64)crc = ((crc + (crc>>6))&63);
        ++cdcnt; ++crccnt;

        if(crccnt>=crcPase){
            // Setting -1 makes the increment for the check symbol itself bring the counter to 0,
            // as in _put2.
            crccnt = -1;
            // Swaps the two 3-bit halves of crc: 41 (101001) gives 5 | 8 = 13. It is computed
            // before the next read changes crc.
            int t = ( (crc>>3)&7 ) | ( (crc<<3)&56 );
            if( _get2() != t )
                throw new IllegalArgumentException("CRCエラー");
        }
        return u;
    }

    public static String incode(ByteBuffer data, int crcPase, int nrPase){
        synchronized( _lock ){
            _init(crcPase, nrPase);

            // Rough capacity: about 8/6 symbols per byte, plus check symbols and line breaks, plus
            // slack.
            code = CharBuffer.allocate
                    ( (int)( (data.remaining()/4*4 + 4)*8.0/6 * (1+1.0/crcPase) * (1+(double)newLine.length()/nrPase)) + 10);

            {
                // Length in bits 8 to 23 and an odd random byte from 1 to 255 in bits 0 to 7.
                int t = (data.remaining() & 0xffff) << 8 |
                        ( (int)( Math.random()*128 ) ) * 2 + 1;
                _put(t);
                rnd = t&0xff;
            }
            while( data.hasRemaining() ){
                // Little-endian into a 24-bit word; a short final group is padded with zero bytes.
                int t = (data.get())&0xff;
                if( data.hasRemaining() ) t |= (data.get()&0xff)<<8;
                if( data.hasRemaining() ) t |= (data.get()&0xff)<<16;
                _put(t);
            }
            // Limit then rewind, so that toString returns only the chars that were written.
            code.limit(code.position());
            code.rewind();
            return code.toString();
        }
    }
    private static void _put(int put_code){
        _put2(put_code&0x3F);
        _put2(put_code>>>6&0x3F);
        _put2(put_code>>>12&0x3F);
        _put2(put_code>>>18&0x3F);
    }
    private static void _put2(int put_code){

        // crc and put_code are both below 64, so the index stays within CODE_BASE.
        code.put(CODE_BASE[crc^put_code]);

        crc ^= put_code ^ ( (0==(cdcnt&1))?(put_code<<3):0 );
        crc += cdcnt + rnd;
        ++cdcnt;
        //CRCを詰める＝エンタビットの拡散
        while(crc>=64) crc = ((crc + (crc>>6))&63);

        nrcnt++;
        // Check symbols also count toward the line length, since they pass through here.
        if(  nrcnt >= nrPase ){
            nrcnt = 0;
            code.put(newLine);
        }
        crccnt++;
        if( crccnt >= crcPase ){
            crccnt = -1;
            _put2( ( (crc>>3)&7 )|( (crc<<3)&56 ) );
        }
    }

}
