/*
 * Reads a whole named resource into a byte array on its own thread. run opens the stream, reads it
 * into a growing buffer, copies exactly the bytes read into data, then sets loadComplete and calls
 * the listener if one was given. getData returns null until loading has ended and also when it
 * failed, so callers either poll it or wait for the listener.
 */
import java.io.InputStream;
import java.util.Arrays;

//*******************************************************************************
//   リソースの読み込み
//*******************************************************************************
class FileLoader extends Thread{
    protected String    fileName;
    protected byte[]    data;
    /**
     * Volatile and written after data, so a thread that sees true also sees the finished data.
     */
    protected volatile boolean   loadComplete;
    protected FileLoadListener fls;
    //----------------------------------------------------------------
    //   コンストラクタ
    //----------------------------------------------------------------
    public FileLoader(String fileName){ this(fileName, null); }
    public FileLoader(String fileName, FileLoadListener fls){
        this.fileName = fileName;
        this.fls = fls;
        data = null;
        loadComplete = false;
    }
    //----------------------------------------------------------------
    //   ファイルの読み込み
    //----------------------------------------------------------------
    @SuppressWarnings("ConvertToTryWithResources")
    @Override
    public  void run(){
        InputStream is = null;
        try{
            is = AbstractApplet.getResourceStream(fileName);
            // A missing resource still completes loading, with null data.
            if(is == null){
                System.out.println("<FileLoader.run>ファイルが見つからない:"+fileName);
                data = null;
            }else{
                //----------------------------------
                //   ファイルの読み込み
                //----------------------------------
                int bias = 0;
                // The buffer starts at 0x10000 bytes and doubles whenever it fills, until the end of
                // the stream.
                byte[] buf = new byte[0x10000];
                int readS;
                // Reads to end of stream; the buffer is enlarged as soon as it fills, so each read
                // asks for at least one byte.
                while((readS=is.read(buf,bias,buf.length-bias)) > 0){
                    bias += readS;
                    if(bias == buf.length) buf = Arrays.copyOf(buf, buf.length*2);
                }
                //----------------------------------
                //   ファイルの展開
                //----------------------------------
                data = new byte[bias];
                // Copies exactly the bytes read; an empty resource gives a zero-length array, not
                // null.
                for(int i=0; i<bias; i++) data[i] = buf[i];
            }
        }catch(Exception e){
            System.out.println("<FileLoader.run>"+e);
            data = null;
        }finally{
            if (is != null) {
                try {
                    is.close();
                }catch(Exception ignore){
                    ignore.printStackTrace();
                }
            }
        }
        // Set after the stream is closed on every path, failures included.
        loadComplete = true;
        if(fls!= null) fls.fileLoadComplete(fileName, data);
    }
    //----------------------------------------------------------------
    //   ファイルデータ取得
    //----------------------------------------------------------------
    public  byte[] getData(){ return loadComplete   ?   data : null; }
}
