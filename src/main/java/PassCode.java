//独自パスコードコンバータ
class PassCode
{
    //パスコード文字定義
    //!"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\]^_`abcdefghijklmnopqrstuvwxyz{|}~
    //後ろにいくほど複雑なパスコードになるので容量をよく考えて字数を選んでください
    public static final char[] code = ("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+*-/_=.,;:!\"#$%&\'(){}[]\\|^~@`?<>").toCharArray();
    public static final String EXCEPTION_NO_FRAME_LEADER = "Frame Leader Not Founded.";
    public static final String EXCEPTION_ILLEGAL_CHARACTER = "PassCode Included Illegal Character.";
    public static final String EXCEPTION_CRC_MISMATCH = "CRC Mismatch.";
    /**
     * Output buffer for encoding and input for decoding; it is never allocated here, so the caller
     * must assign it first. Encoding writes without bounds checks, so it must have room for every
     * code plus line breaks.
     */
    public char[] c;
    public int pos;//次のコードのインデックス
    public int brpos;//brを挿入した時の位置
    public int crc;//伝送中発生した連続誤り訂正用のパリティーを生成
    public int allcrc;//伝送中発生したランダムなエラーを訂正する為に全伝送コードのパリティーを生成
    /**
     * Rolling 16-bit key. Each value is XORed with it, and then it becomes ((key ^ plain value) +
     * INC_ADDER) & 0xFFFF, so encoder and decoder stay in step only if they handle the same values
     * in the same order.
     */
    private int inc;
    public static final int INC_ADDER = 101;
    private int brspace;//何文字おきに改行(br)を置くか
    private int lastFrameLeader;//最後に見つけたフレームリーダーの次のインデックス

    public PassCode()
    {
        reset();
    }

    public void reset()
    {
        pos = brpos = lastFrameLeader = inc = allcrc = crc = 0;
        brspace = 66;
    }

    public void restartInit()
    {
        // Unlike reset, this keeps brspace and lastFrameLeader, so a following toFrameLeader
        // resumes its search after the leader found before.
        pos = brpos = allcrc = crc = inc = 0;
    }

    public int createIncorder()//インクリメントパスを生成
    {
        inc = (int)(Math.random() * 65536);//0x0000-0xFFFF
        // The key itself is sent as the first code: 0 XOR key is the key, which setDecorder reads
        // back.
        tpc(0,41);//インクリメントパスをパスコード化
        crc = 0;
        return inc;
    }

    public void setBrspace(int space)
    {
        // brspace counts characters and each value takes three, so space is a number of codes per
        // line; the default 66 is 22 codes.
        brspace = 3 * space;
    }

    public void br()
    {
        c[pos] = '\r';
        c[pos + 1] = '\n';
        pos += 2;
        brpos = pos;
    }

    private boolean isBr(char c)
    {
        return c == '\r' || c == '\n';
    }

    public void EOF()
    {
        c[pos] = 0x00;
        pos += 1;
    }

    public char ic(int n)
    {
        return code[n];
    }

    public int dc(char c) throws Exception
    {
        int n = 0;
        for(; n < code.length; n++)
            if(code[n] == c)
                break;

        if(n >= code.length)
        {
            throw new Exception(EXCEPTION_ILLEGAL_CHARACTER + "[" + c + ":" + (int)(c) + "]");
        }
        else
        {
            return n;
        }
    }

    public void tpc(int n, int digit)
    {
        int src = n;
        // d is how far each of the two upper digits may be randomly lowered; with 94 characters
        // and digit 41, d = 93/41 + 1 = 3.
        int d = (code.length - 1) / digit + 1;
        n ^= inc;//インクリメントパスでスクランブル
        allcrc ^= n;
        if(allcrc >= 0x10000)
            System.out.println("allcrc=" + allcrc + ",v=" + n + ",inc=" + inc);
        crc ^= n;
        // The key advances from the unscrambled value, which matches dec removing the key before
        // it advances.
        inc = ((inc ^ src) + INC_ADDER) & 65535;

        //上位2桁はランダムに揺らして3文字に変換
        for(int i = 2; i > 0; i--)
        {
            // Lowering a digit moves its weight into the next one, which may then exceed digit-1
            // but must stay below 94, so s is raised until that holds. With digit 41 and n=5000:
            // s=2-1=1 leaves 3319, s=80-1=79 leaves 80, giving characters 1,79,80, and dec reads
            // 1*1681+79*41+80 = 5000.
            int s = n / (int)(Math.pow(digit, i)) - ((int)(Math.random() * d));
            if(s < 0)
                s = 0;

            while((n - s * (int)(Math.pow(digit, i))) / (int)(Math.pow(digit, i - 1)) >= code.length)
                s++;

            c[pos] = ic(s);
            pos += 1;
            n -= s * (int)(Math.pow(digit, i));
        }

        if(n >= code.length)
            n = code.length - 1;
        c[pos] = ic(n);
        pos += 1;
        if(pos - brpos >= brspace)
            br();
    }

    public void CRC(int n, int digit)
    {
        // The value sent is n XOR all scrambled values since the last check, so trueCRC must be
        // called with the same n at the same point.
        n ^= crc;
        tpc(n, digit);
        crc = 0;
    }

    public void allCRC(int n, int digit)
    {
        n ^= allcrc;
        tpc(n, digit);
    }

    public String getPass()
    {
        return new String(c, 0, pos);
    }

    public void toFrameLeader(char f0, char f1, char f2, int digit) throws Exception
    {
        int s = -1;

        //フレームリーダを探す
        for(int i = lastFrameLeader; i < c.length - 2; i++)
        {
            if(c[i] == f0 && c[i + 1] == f1 && c[i + 2] == f2)
            {
                s = i;
                break;
            }
        }

        if(s == -1)
            throw new Exception(EXCEPTION_NO_FRAME_LEADER);

        pos = s;
        // The next search starts one past this leader, so repeated calls walk forward through
        // successive leaders.
        lastFrameLeader = pos + 1;
        // The leader is decoded like a value, advancing pos and the key, and what dec returns
        // replaces allcrc.
        allcrc = dec(digit);
    }

    public void setDecorder(int digit) throws Exception
    {
        inc = 0; 
        inc = (dec(digit) + INC_ADDER) & 0xFFFF;
        // The key code stays out of crc but remains in allcrc, as on the sending side.
        crc = 0;
    }

    public int dec(int digit) throws Exception
    {
        int s = 0;
        int t = 0;
        for(int i = 0; i < 3; i++)
        {
            // Skips CR, LF and spaces before each of the three characters, so breaks inserted by
            // br are ignored.
            while(isBr(c[pos + i+s]) || (c[pos + i+s]==' '))
                s++;
            try
            {
                t += dc(c[pos + i+s]) * (int)(Math.pow(digit, 2 - i));
            }
            catch(Exception e)
            {
                throw e;
            }
        }
        // Checksums take the scrambled value, as tpc does, before the key is removed.
        crc ^= t;
        allcrc ^= t;
        t ^= inc;
        inc = (inc ^ t) + INC_ADDER & 0xFFFF;
        pos += s + 3;
        return t;
    }

    public void trueCRC(int n, int digit) throws Exception//伝送されたCRCが自前のを一致するかどうかチェックする
    {
        n ^= crc;
        if(n != dec(digit))
            throw new Exception(EXCEPTION_CRC_MISMATCH);
        else
            crc = 0;
    }

    public void trueAllCRC(int n, int digit) throws Exception//伝送されたCRCが自前のを一致するかどうかチェックする
    {
        n ^= allcrc;
        if(n != dec(digit))
            throw new Exception(EXCEPTION_CRC_MISMATCH);
    }
}
