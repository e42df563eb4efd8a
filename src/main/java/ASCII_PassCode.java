/**
 * Turns a range of bytes into a text pass through one shared PassCode object, and turns such a
 * text back into bytes. inCode writes a three-character frame leader, then the length split into
 * two parts, then one code for each big-endian byte pair, then a whole-data check and an end
 * marker, and puts the comment line in front. deCode searches the text for that leader, reads the
 * same fields back in the same order and checks them; if a candidate fails, it tries the next
 * leader. Both methods reset pc first, so one instance serves one call at a time.
 */
public class ASCII_PassCode {

    private static final int ALLCRC_VALUE   = 0x5555;
    public static final int MAX_BUFFER      = 1<<16;

	private PassCode pc;

    private int inc;

    public ASCII_PassCode(){
        pc = new PassCode();
    }

    public String inCode(byte[] apicon, int stpos, int leng, char[] frame, String comment, int br_space){
        pc.reset();

        // Number of byte pairs, rounded up: leng 5 gives 3 pairs, the last one padded with a zero
        // byte by getData. The buffer allows three chars per pair plus 1000 chars of slack.
        int srcl = (leng + 1)/2;
        pc.c = new char[(srcl*3+1000)];

        try{
            // Treats the three frame chars as base-89 digits of a single value, which is then
            // written with the same base.
            int hvl = pc.dc(frame[0])*89*89 + pc.dc(frame[1])*89 + pc.dc(frame[2]);
            pc.tpc(hvl,89);

            for(int u=0;u<3;u++)
                pc.c[u] = frame[u];
        }
        catch (Exception e) {System.out.println("そんなはずは："+e);}

        pc.createIncorder();

        pc.setBrspace(br_space);

        // The length is stored as quotient and remainder of 65536, so 70000 is written as 1 and
        // 4464; deCode rebuilds it as 1*65536+4464.
        pc.tpc(leng/MAX_BUFFER,44);
        pc.tpc(leng % MAX_BUFFER,46);

        for(int p=0;p<leng;p+=2){

            int code = getData(apicon,stpos,p/2);
            pc.tpc(code,41);
        }

        pc.allCRC(ALLCRC_VALUE ,42);
        pc.EOF();

        return (comment + "\n" + (new String(pc.getPass())));
    }
    public byte[] deCode(String pass , char[] frameid) throws Exception{
        Exception err = new Exception("Frame Leader Not Founded.");

        pc.reset();
        pc.c = pass.toCharArray();

        while(true){
            try{
                pc.restartInit();
                pc.toFrameLeader(frameid[0],frameid[1],frameid[2],89);
                pc.setDecorder(41);

                int length  = pc.dec(44)*MAX_BUFFER + pc.dec(46);
                // A length longer than the text could hold is taken as a false leader, and the search
                // goes on.
                if(length>2L*pass.length())continue;
                // The array is 100 bytes longer than length, so callers must take the length from
                // the stream and not from data.length.
                byte[] data = new byte[length+100];
                for(int p=0;p<length;p+=2){
                    int code = pc.dec(41);
                    // High byte first, matching getData; for an odd length the low byte of the
                    // last pair is the padding and is dropped.
                    data[p] = (byte)(code / 256);
                    if(p+1<length)data[p+1] = (byte)(code % 256);
                }

                pc.trueAllCRC(ALLCRC_VALUE,42);
                return data;
            } catch (Exception e){
                // Only the no-leader error ends the search; the error thrown is the last other
                // failure seen, or the no-leader error if there was none.
                if(e.getMessage().equals("Frame Leader Not Founded."))throw err;
                err = e;
            }
        }
    }

    private static int getData(byte[] apicon, int stpos,int plus){
        //ビッグエンディアン，範囲外は0
        int r=0;
        for(int p=0;p<2;p++){
            int pls = plus*2+p;
            int data;
            if(pls + stpos<apicon.length){
                data = apicon[pls + stpos];
                if(data<0) data+=256;
            }
            else
                data = 0;
            // With p = 0 the first byte is shifted up 8 bits, giving a big-endian 16-bit value.
            r += data << ((1-p)*8);
        }
        return r&0xffff;
    }
}
