/*
 * Packs numbers and strings into a little-endian byte stream, turns that stream into a text pass
 * code, and parses such text back into the stream for reading. Every push method goes through
 * push, so the write position and a rolling checksum advance together. getPassCode appends the
 * checksum, scrambles the bytes with a chained key and writes four characters from a 64-entry
 * alphabet per three bytes. readPassCode reverses this, checks the checksum and rewinds the
 * position. The pop methods must then read values back in the same order and sizes they were
 * pushed.
 */
import java.nio.charset.Charset;
import java.util.regex.Pattern;

//**********************************************************************************************************
//   データコード
//**********************************************************************************************************
class DataCode{
    /**
     * Buffer shared by writing and reading; a push beyond its 65536 bytes throws
     * ArrayIndexOutOfBoundsException, and the encoded length field is 16 bits wide anyway.
     */
    private byte[] d = new byte[0x10000];
    /**
     * Next index to write or read; push and pop both advance it, so after building a stream it
     * equals the number of bytes pushed.
     */
    private int     pos = 0;
    /**
     * XOR of every pushed byte, each placed in one of three 8-bit lanes, giving a 24-bit checksum
     * that getPassCode cancels to zero.
     */
    private int     crc = 0;
    private static final Charset UTF_16 = Charset.forName("UTF-16");
    //----------------------------------------------------------------------------------------------------------
    //   コンストラクタ
    //----------------------------------------------------------------------------------------------------------
    public DataCode() {
    }
    //----------------------------------------------------------------------------------------------------------
    //   データストリームをリセットする
    //----------------------------------------------------------------------------------------------------------
    public void reset(){
        // Only the position and checksum are cleared; old bytes stay in d until later pushes
        // overwrite them.
        pos = 0;
        crc = 0;
    }
    //----------------------------------------------------------------------------------------------------------
    //   byte値を追加（1byte）
    //----------------------------------------------------------------------------------------------------------
    public void push(byte b){
        d[pos] = b;
        // Bytes at positions 0, 1, 2 are XORed into bits 0-7, 8-15 and 16-23, and the pattern
        // repeats, so pushing 0x41 at position 4 changes bits 8-15 by 0x41.
        crc ^= (b&0xFF)<<((pos%3)<<3);
        pos++;
    }
    //----------------------------------------------------------------------------------------------------------
    //   int値を追加
    //----------------------------------------------------------------------------------------------------------
    public void pushInt(int value, int size){
        // Writes the low size bytes, least significant first: pushInt(0x1234, 2) pushes 0x34 then
        // 0x12. With a size above 4 the arithmetic shift adds copies of the sign byte.
        for(int i=0; i<size; i++){
            push((byte)(value&0xFF));
            value >>= 8;
        }
    }
    //----------------------------------------------------------------------------------------------------------
    //   long値を追加
    //----------------------------------------------------------------------------------------------------------
    public void pushLong(long value, int size){
        // Same little-endian order as pushInt but over a long, so sizes up to 8 keep the whole
        // value.
        for(int i=0; i<size; i++){
            push((byte)(value&0xFF));
            value >>= 8;
        }
    }
    //----------------------------------------------------------------------------------------------------------
    //   浮動小数点（float）を追加
    //----------------------------------------------------------------------------------------------------------
    public void pushFloat(float value){
        // Stores the IEEE 754 bit pattern as four bytes so popFloat can rebuild the value from
        // them.
        pushInt(Float.floatToIntBits(value),4);
    }
    //----------------------------------------------------------------------------------------------------------
    //   浮動小数点（double）を追加
    //----------------------------------------------------------------------------------------------------------
    public void pushDouble(double value){
        pushLong(Double.doubleToLongBits(value),8);
    }
    //----------------------------------------------------------------------------------------------------------
    //   文字列を追加
    //----------------------------------------------------------------------------------------------------------
    public void pushString(String value){
        // Java's UTF-16 encoder writes a byte-order mark first, so "A" becomes 4 bytes; the count
        // is stored in 2 bytes and must be at most 65535.
        byte[] by = value.getBytes(UTF_16);
        pushInt(by.length,2);
        for(int i=0; i<by.length; i++){
            push(by[i]);
        }
    }
    //----------------------------------------------------------------------------------------------------------
    //   byte値を取出（1byte）
    //----------------------------------------------------------------------------------------------------------
    public byte pop(){
        // Reads at pos regardless of how many bytes were written, so callers must know the layout
        // they pushed.
        return d[pos++];
    }
    //----------------------------------------------------------------------------------------------------------
    //   値をint値として取出
    //----------------------------------------------------------------------------------------------------------
    public int popInt(int size){
        int value = 0;
        // Reassembles least significant byte first without sign extension: the bytes 0xFF 0xFF
        // read with size 2 give 65535, not -1, while size 4 restores negative ints.
        for(int i=0; i<size; i++) value |= (pop()&0xFF)<<(i<<3);
        return value;
    }
    //----------------------------------------------------------------------------------------------------------
    //   値をlong値として取出
    //----------------------------------------------------------------------------------------------------------
    public long popLong(int size){
        long value = 0;
        // The cast to long before masking keeps bytes shifted past bit 31 intact.
        for(int i=0; i<size; i++) value |= ((long)pop()&0xFF)<<(i<<3);
          return value;
    }
    //----------------------------------------------------------------------------------------------------------
    //   値を浮動小数点（float）として取出
    //----------------------------------------------------------------------------------------------------------
    public float popFloat(){
        return Float.intBitsToFloat(popInt(4));
    }
    //----------------------------------------------------------------------------------------------------------
    //   値を浮動小数点（double）として取出
    //----------------------------------------------------------------------------------------------------------
    public double popDouble(){
        return Double.longBitsToDouble(popLong(8));
    }
    //----------------------------------------------------------------------------------------------------------
    //   値を文字列として取出
    //----------------------------------------------------------------------------------------------------------
    public String popString(){
        // Mirrors pushString: a 2-byte length, then that many bytes decoded as UTF-16 using the
        // mark written at their front.
        byte[] by = new byte[popInt(2)];
        for(int i=0; i<by.length; i++) by[i] = pop();
        return new String(by, UTF_16);
    }

    /**
     * Output alphabet indexed by 6-bit values; encoder and decoder both rely on its exact order,
     * and searchChar maps characters back to indexes.
     */
    private static final char RADIX[] = "plPL0okmOKM9ijnIJN8uhbUHB7ygvYGV6tfcTFC5rdxRDX4eszESZ3waWA2qQ1+-".toCharArray();
    private static final int MAX_RADIX = RADIX.length;
    /**
     * Return codes of readPassCode: success, no tag found in the text, or a checksum mismatch
     * after decoding.
     */
    public static final int READ_SUCCESS            = 0;
    public static final int READ_INITIAL_NOT_FOUND  = 1;
    public static final int READ_CRC_MISMATCH       = 2;
    public static final int READ_DATA_ERROR         = 3;
    /**
     * Matches any run of characters outside the alphabet, so readPassCode can drop line breaks,
     * spaces and other text; title characters that belong to the alphabet survive.
     */
    private static final Pattern P_CODE = Pattern.compile("[^"+new String(RADIX)+"]+");
    //----------------------------------------------------------------------------------------------------------
    //   データストリームをパスコード化してテキストを生成
    //----------------------------------------------------------------------------------------------------------
    public String getPassCode(byte cypher, String title, String tag, int lineLength){
        // lineLength must be positive, because with 0 the loop below never advances. The tag goes
        // right before the code so readPassCode can find it once line breaks are removed.
        String pass = tag + getPassCode(cypher);
        String result = title +"\r\n";
        for(int p=0; p<pass.length(); p+=lineLength){
            result += pass.substring(p,Math.min(p+lineLength,pass.length()))+"\r\n";
        }
        return result;
    }
    //----------------------------------------------------------------------------------------------------------
    //   データストリームをパスコード化
    //----------------------------------------------------------------------------------------------------------
    public String getPassCode(byte cypher){
        // The snapshot is needed because each push below changes this.crc; each push writes the
        // snapshot's lane for its own position, clearing that lane. Example: after pushing only
        // 0x41, crc is 0x41; positions 1, 2, 3 get 0x00, 0x00, 0x41, leaving stream 41 00 00 41
        // with checksum 0.
        int crc = this.crc;
        push((byte)((crc>>((pos%3)*8))&0xFF));
        push((byte)((crc>>((pos%3)*8))&0xFF));
        push((byte)((crc>>((pos%3)*8))&0xFF));

        // Room for the 4 header characters plus 4 per 3 bytes, so the stream including the
        // checksum may hold at most 3069 bytes.
        char[] enc = new char[4096];
        // One group more than pos/3, which covers pos rounded up to a multiple of 3; in the
        // example pos 4 gives 6.
        byte[] temp = new byte[(pos/3+1)*3];

        int i = 0;
        while((pos+i)%3 != 0) d[pos+i++] = 0;
        // Random byte from 0 to 254 that masks the length and seeds the key, so the same data
        // gives a different code on each call.
        byte bPass = (byte)(Math.random()*0xFF);
        // The 16-bit length goes out with the random byte XORed into both its low and high byte.
        int iPosEnc = pos ^ (bPass&0xFF) ^ (((bPass&0xFF)<<8));

        // Four header characters carry the 8 random bits and 16 masked length bits: 6 random bits
        // here, then 4 length bits plus 2 random bits, then length bits 0-5 and 10-15. Each is
        // XORed with cypher and a fixed constant that readPassCode repeats.
        enc[0] = RADIX[(( (bPass>>2)&0x3F ) ^ cypher  ^ 0xb7) & 0x3f];
        enc[1] = RADIX[((( (iPosEnc>>4)&0x3c ) | (bPass&3) )  ^ cypher ^ 0x7d) & 0x3F];
        enc[2] = RADIX[(( iPosEnc&0x3F ) ^ cypher ^ 0x8a) & 0x3F ];
        enc[3] = RADIX[((( iPosEnc>>10)&0x3F ) ^ cypher ^ 0x4e) & 0x3F];
        // The starting key mixes cypher, the random byte and both length bytes. Each step XORs in
        // the plain byte and adds its index, so every key depends on all earlier plain bytes and
        // decoding must run front to back.
        byte dc = (byte)(cypher^(bPass^((byte)pos)^((byte)(pos>>8))));
        i = 0;
        for(int p=0; p<temp.length; p++){
            temp[p] = (byte)(d[p]^dc);
            dc = (byte)((dc^d[p])+p);
        }
        int posEnc = 4;
        // Packs 24 bits into four 6-bit alphabet indexes, most significant first; the masks drop
        // sign bits that shifting signed bytes brings in. Example: pos 4 yields 4 + 8 = 12
        // characters.
        while(i < pos){
            enc[posEnc  ] = RADIX[(temp[i  ] >> 2) & 0x3f];
            enc[posEnc+1] = RADIX[((temp[i  ] << 4) & 0x30) | ((temp[i+1] >> 4) & 0xf)];
            enc[posEnc+2] = RADIX[((temp[i+1] << 2) & 0x3c) | ((temp[i+2] >> 6) & 0x3)];
            enc[posEnc+3] = RADIX[(temp[i+2]) & 0x3f];
            i+=3; posEnc+=4;
        }
        return new String(enc,0,posEnc);
    }
    //----------------------------------------------------------------------------------------------------------
    //   テキスト内のデータをデコード
    //----------------------------------------------------------------------------------------------------------
    public int readPassCode(String src, byte cypher, String tag){
        int pIdx = 0;
        int result = READ_INITIAL_NOT_FOUND;
        // The tag must use only alphabet characters, since it is searched for in the stripped
        // text.
        src = P_CODE.matcher(src).replaceAll("");
        // Tries each occurrence of the tag and stops at the first that decodes with a valid
        // checksum; otherwise returns the last attempt's result, or READ_INITIAL_NOT_FOUND if the
        // tag never occurs.
        while(pIdx >= 0){
            pIdx = src.indexOf(tag, pIdx);
            if(pIdx >= 0){
                // Everything after the tag is passed on; decoding reads only as many characters as
                // the header length needs, so trailing text is ignored.
                result = readPassCode(src.substring(pIdx+tag.length(),src.length()), cypher);
                if(result == READ_SUCCESS) return READ_SUCCESS;
                pIdx++;
            }
        }
        return result;
    }
    //----------------------------------------------------------------------------------------------------------
    //   テキストをデコード
    //----------------------------------------------------------------------------------------------------------
    public int readPassCode(String src, byte cypher){
        char[] s = src.toCharArray();
        byte[] buf = new byte[131072];
        // Characters outside the alphabet become -1. Input longer than 131072 characters throws,
        // and missing characters read as index 0 because unused entries stay zero.
        for(int i=0; i<s.length; i++) buf[i] = (byte)searchChar(s[i]);
        // XOR with the same cypher and constant restores each 6-bit header value only when cypher
        // matches the one used to encode.
        buf[0] = (byte)(((buf[0] ^ cypher ^ 0xb7) & (0x3f)));
        buf[1] = (byte)(((buf[1] ^ cypher ^ 0x7d) & (0x3f)));
        buf[2] = (byte)(((buf[2] ^ cypher ^ 0x8a) & (0x3f)));
        buf[3] = (byte)(((buf[3] ^ cypher ^ 0x4e) & (0x3f)));

        // Rebuilds the masked 16-bit length from the header bits in the layout getPassCode wrote.
        int iPosEnc = ((buf[1]&0x3c)<<4) | (buf[2]&0x3f) | ((buf[3]&0x3f)<< 10);

        // Restores the random byte from its 6 + 2 bit split, then removes it from both length
        // bytes.
        byte bPass  = (byte)(((buf[0]<<2)&0xfc) | (buf[1]&0x3));
        iPosEnc ^= (bPass&0xFF) ^ (((bPass&0xFF)<<8));

        byte dc = (byte)(cypher ^ (bPass^((byte)iPosEnc)^((byte)(iPosEnc>>8))));
        int pBuf = 4;
        // Unpacks four 6-bit values into three bytes in place; the write index stays behind pBuf,
        // so no unread input is overwritten.
        for(int i=0; i<iPosEnc; i+=3){
            buf[i  ] = (byte)(((buf[pBuf  ] << 2)&0xfc) | ((buf[pBuf+1] >> 4)&0x3));
            buf[i+1] = (byte)(((buf[pBuf+1] << 4)&0xf0) | ((buf[pBuf+2] >> 2)&0xf));
            buf[i+2] = (byte)(((buf[pBuf+2] << 6)&0xc0) | ((buf[pBuf+3]     )&0x3f));
            pBuf+=4;
        }
        // Replays the key chain and checksum over all decoded bytes, including the three trailing
        // checksum bytes, which makes a correct stream XOR to zero. d is overwritten even when the
        // check fails.
        crc = 0;
        for(int i=0; i<iPosEnc; i++){
            d[i] = (byte)(buf[i]^dc);
            dc = (byte)((dc^d[i])+i);
            crc ^= (d[i]&0xFF)<<((i%3)<<3);
        }
        if(crc != 0) return READ_CRC_MISMATCH;
        // Rewinds so the pop methods start at the first value; the three checksum bytes remain at
        // the end of the data.
        pos = 0;
        return READ_SUCCESS;
    }
    //----------------------------------------------------------------------------------------------------------
    //   対応表内を検索し、対応するインデックスを取出す
    //----------------------------------------------------------------------------------------------------------
    private int searchChar(char c){
        // Linear search of the 64 entries; -1 for a character not in the alphabet.
        for(int i=0; i<MAX_RADIX; i++) if(RADIX[i] == c) return i;
        return -1;
    }
}
