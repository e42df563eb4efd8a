/*
 * Paces a render loop to a target frame rate, counts per-second call rates for up to four ids and,
 * with logging on, keeps 30 seconds of frame statistics drawn as a graph. sleepRender runs once
 * per frame: it measures the work time since its previous return, sleeps for the rest of the frame
 * budget and logs a sample through _addData. The timing hooks and draw need logging and otherwise
 * throw IllegalStateException. Logged values share one scale where 55000 marks the target and
 * 65536 the top of the graph.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

//**********************************************************************************************************
//   FPSチェッカー
//**********************************************************************************************************
class FPS_Checker {
    /**
     * Number of independent counters; measure and getFPS accept ids 0 to 3 only.
     */
    public static final int MAX_MEASURE = 4;
    private long[]  lastT = new long[MAX_MEASURE];
    private long    l;
    /**
     * Time sleepRender last returned; -1 until its first call, which only records the time.
     */
    private long    frameT = -1;
    /**
     * Work time between frames, excluding the sleep; starts at 1.
     */
    private long    lastFrameTime = 1;
    /**
     * How far the previous sleep overshot its target; subtracted from the next sleep and capped at
     * 10 ms.
     */
    private long    lastWaitLag = 0;
    private int[]   c = new int[MAX_MEASURE];
    private int[]   fps = new int[MAX_MEASURE];
    /**
     * Target frames per second; used as a divisor, so it must not be zero.
     */
    public int      FPS;
    private final boolean logEnable;
    private int     dataSize;
    /**
     * Ring buffers of dataSize samples sharing the write index dataStart, one slot per target
     * frame period.
     */
    private int[]   fpsData;
    private int[]   runProcessData;
    private int[]   paintProcessData;
    private int[]   allProcessData;
    private int[]   memoryData;
    /**
     * Next slot to write; the newest sample sits at dataStart-1, wrapping to dataSize-1.
     */
    private int     dataStart;
    private long    runTime;
    private long    paintTime;
    private long    paintTime2;
    private long    runTimeStart;
    private long    paintTimeStart;
    private long    paintTimeStart2;
    private long    lastTotalMemory;
    private long    lastMaxMemory;
    //----------------------------------------------------------------------------------------------------------
    //   コンストラクタ
    //----------------------------------------------------------------------------------------------------------
    public FPS_Checker(int fps) {
        this(fps, false);
    }
    public FPS_Checker(int fps, boolean logEnable) {
        FPS = fps;
        // lastT starts at -1 so that the first measure only records a start time.
        for(int i=0; i<c.length; i++){
            lastT[i] = -1;
            c[i] = 0;
            this.fps[i] = 1;
        }
        this.logEnable = logEnable;
        // The buffers are sized from FPS here, so later changes to FPS do not resize them.
        if(this.logEnable) _initDataLogger();
    }
    //----------------------------------------------------------------------------------------------------------
    //   入力FPS測定呼び出し
    //----------------------------------------------------------------------------------------------------------
    public void measure(int id){
        // The first call is counted too, so the first reported rate includes it.
        c[id]++;
        if(lastT[id]<0) lastT[id] = System.nanoTime();
        else            timeUpdate(id);
    }
    //----------------------------------------------------------------------------------------------------------
    //   入力FPS測定カウンタ更新
    //----------------------------------------------------------------------------------------------------------
    private void timeUpdate(int id){
        long t = System.nanoTime();
        // A window closes only when a call arrives more than one second after it opened; until
        // then the previous rate stays. Example: 61 calls within 1.01 s report 61.
        if(t-lastT[id] > 1000000000L) {
            fps[id] = c[id];
            c[id] = 0;
            lastT[id] = t;
        }
    }
    //----------------------------------------------------------------------------------------------------------
    //   描画FPS測定呼び出し(含ディレイ)
    //----------------------------------------------------------------------------------------------------------
    public void sleepRender(){
        if(frameT >= 0) {
            long t1 = System.nanoTime();
            lastFrameTime = t1-frameT;
            // Remaining budget: one frame period minus work time and the last overshoot. At 60
            // FPS, 16,666,666 ns minus 6,000,000 ns of work leaves 10,666,666 ns, which the line
            // below turns into 11 ms.
            long sleepTime = 1000000000L/FPS-lastFrameTime-lastWaitLag;
            long sleep = sleepTime/1000000L+1;
            try {
                if(sleep > 0) Thread.sleep(sleep);
                else Thread.yield();
            } catch(InterruptedException e) {}
            long t2 = System.nanoTime();
            // Overshoot against the exact budget; in the example, waking after 11.2 ms leaves
            // 533,334 ns to subtract next frame.
            lastWaitLag = t2-t1-sleepTime;
            if (lastWaitLag > 10000000L) lastWaitLag = 10000000L;
            // Logs the whole period since the previous frame, sleep included.
            if(logEnable) _addData(t2-frameT);
        }
        // Stamped after sleeping, so the next lastFrameTime covers only the work done between
        // calls.
        frameT = System.nanoTime();
    }
    //----------------------------------------------------------------------------------------------------------
    //   描画FPS測定カウンタ更新
    //----------------------------------------------------------------------------------------------------------
    public int getFPS(int id) {
        // Also closes an expired window, so the rate updates without new measure calls; for an id
        // never measured, lastT of -1 makes it report 0 and start a window.
        timeUpdate(id);
        return fps[id];
    }
    //----------------------------------------------------------------------------------------------------------
    //   フレーム間隔時間(NanoSec)を取得する
    //----------------------------------------------------------------------------------------------------------
    public long getFrameTimeNanos(){ return lastFrameTime; }
    //----------------------------------------------------------------------------------------------------------
    //   ログによる解析を行う
    //----------------------------------------------------------------------------------------------------------
    private void _initDataLogger(){
        // Thirty seconds of samples at the target rate, for example 1800 at 60 FPS.
        dataSize = FPS*30;
        fpsData = new int[dataSize];
        runProcessData = new int[dataSize];
        paintProcessData = new int[dataSize];
        allProcessData = new int[dataSize];
        memoryData = new int[dataSize];
        dataStart = 0;
        for(int i=0; i<dataSize; i++){
            fpsData[i] = 0;
            runProcessData[i] = 0;
            paintProcessData[i] = 0;
            allProcessData[i] = 0;
            memoryData[i] = 0;
        }
        paintTime2 = runTime = paintTime = 0;
        paintTimeStart2 = paintTimeStart = runTimeStart = System.nanoTime();
        lastTotalMemory = 0;
        // 1 instead of 0 keeps the memory percentage in draw from dividing by zero before the
        // first sample.
        lastMaxMemory = 1;
        // Makes draw build its image and Pen on first use.
        _backScreen = null;
        pen = null;
    }
    //----------------------------------------------------------------------------------------------------------
    //   実行処理開始
    //----------------------------------------------------------------------------------------------------------
    public void runProcessStart  (){ checkLogEnable(); runTimeStart = System.nanoTime(); }
    //----------------------------------------------------------------------------------------------------------
    //   実行処理終了
    //----------------------------------------------------------------------------------------------------------
    public void runProcessEnd    (){ checkLogEnable(); runTime = System.nanoTime()-runTimeStart; }
    //----------------------------------------------------------------------------------------------------------
    //   実行処理追加終了
    //----------------------------------------------------------------------------------------------------------
    public void runProcessAddEnd (){ checkLogEnable(); runTime += System.nanoTime()-runTimeStart; }
    //----------------------------------------------------------------------------------------------------------
    //   描画処理開始
    //----------------------------------------------------------------------------------------------------------
    public void paintProcessStart(){ checkLogEnable(); paintTimeStart = System.nanoTime(); }
    //----------------------------------------------------------------------------------------------------------
    //   描画処理終了
    //----------------------------------------------------------------------------------------------------------
    public void paintProcessEnd  (){ checkLogEnable(); paintTime = System.nanoTime()-paintTimeStart; }
    //----------------------------------------------------------------------------------------------------------
    //   描画処理追加開始
    //----------------------------------------------------------------------------------------------------------
    public void paintProcessAddStart(){ checkLogEnable(); paintTimeStart2 = System.nanoTime(); }
    //----------------------------------------------------------------------------------------------------------
    //   描画処理追加終了
    //----------------------------------------------------------------------------------------------------------
    public void paintProcessAddEnd  (){ checkLogEnable(); paintTime2 = System.nanoTime()-paintTimeStart2; }
    //----------------------------------------------------------------------------------------------------------
    //   データ追加
    //----------------------------------------------------------------------------------------------------------
    private void _addData(long frameTime){
        // One frame period in nanoseconds; each value below is scaled so that 55000 means one full
        // period, capped at 65536.
        final long ts = 1000000000L/FPS;
        // Rate relative to the target: a frame of exactly one period gives 55000, a frame twice as
        // long gives 27500.
        int t = (int)(55000000000000L/frameTime/FPS);
        if(t>65536) t = 65536;
        // Smoothed with the previous slot as (3 * previous + new) / 4, so a change shows over
        // several frames.
        fpsData[dataStart] = (fpsData[(dataStart+dataSize-1)%dataSize]*3+t)>>2;
        // Share of the frame budget spent between runProcessStart and its end call; runTime keeps
        // its old value if no end call comes this frame.
        t = (int)(55000L*runTime/ts);
        if(t>65536) t = 65536;
        runProcessData[dataStart] = t;
        // Both paint sections are added into one series.
        t = (int)(55000L*(paintTime+paintTime2)/ts);
        if(t>65536) t = 65536;
        paintProcessData[dataStart] = t;
        // Work time only, which draw reports as CPU.
        t = (int)(55000L*lastFrameTime/ts);
        if(t>65536) t = 65536;
        allProcessData[dataStart] = t;
        final Runtime rt = Runtime.getRuntime();
        lastTotalMemory = rt.totalMemory();
        lastMaxMemory = rt.maxMemory();
        // Heap currently taken by the runtime relative to its limit, on the same 55000 scale.
        t = (int)(55000L*lastTotalMemory/lastMaxMemory);
        if(t>65536) t = 65536;
        memoryData[dataStart] = t;
        int i = dataStart;
        dataStart = (dataStart+1)%dataSize;
        // Frames longer than one period fill extra slots with copies, keeping one slot per target
        // period; a frame of 2.5 periods writes 2 slots.
        frameTime -= ts;
        while(frameTime > ts){
            frameTime -= ts;
            fpsData[dataStart] = fpsData[i];
            runProcessData[dataStart] = runProcessData[i];
            paintProcessData[dataStart] = paintProcessData[i];
            allProcessData[dataStart] = allProcessData[i];
            memoryData[dataStart] = memoryData[i];
            dataStart = (dataStart+1)%dataSize;
        }
    }
    //----------------------------------------------------------------------------------------------------------
    //   描画
    //----------------------------------------------------------------------------------------------------------
    public  static final Font FONT = new Font("SansSerif", Font.PLAIN, 13);
    private BufferedImage _backScreen;
    private Pen pen;
    /**
     * Reuses the image until the requested size changes; a new Graphics is created on each call
     * and draw disposes it.
     */
    private Graphics _checkBackScreen(int width, int height){
        Graphics2D g = null;
        // バックスクリーンの更新など
        if(_backScreen == null || _backScreen.getWidth() != width || _backScreen.getHeight() != height) {
            _backScreen = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        }
        try {
            g = _backScreen.createGraphics();
        } catch(NullPointerException e) {
        }
        return g;
    }
    public  void draw(Graphics graphics, int xScreen, int yScreen, int screenWidth, int screenHeight, int dataAreaW, int alpha){
        checkLogEnable();
        Graphics g = _checkBackScreen(screenWidth, screenHeight);
        // dataAreaW is how many of the newest samples span the width; negative or too large values
        // show all of them.
        if(dataAreaW < 0 || dataAreaW > dataSize) dataAreaW = dataSize;
        final int x0 = 1, y0 = 1;
        final int w  = screenWidth-2;
        // The 45 pixels under the graph hold three 15-pixel text rows.
        final int h  = screenHeight-2-45;
        g.setColor(Color.WHITE);
        g.fillRect(0,0,screenWidth,screenHeight);
        Color gr = Color.BLUE;
        g.setColor(gr);
        g.drawRect(0, 0, screenWidth-1, screenHeight-1);
        g.drawLine(0, y0+h, screenWidth-1, y0+h);
        _drawPart(g, runProcessData  , x0,y0,w,h,dataAreaW,255,128,128);
        _drawPart(g, paintProcessData, x0,y0,w,h,dataAreaW,255,255,  0);
        _drawPart(g, fpsData         , x0,y0,w,h,dataAreaW,128,255,128);
        _drawPart(g, memoryData      , x0,y0,w,h,dataAreaW,128,192,255);
        _drawPart(g, allProcessData  , x0,y0,w,h,dataAreaW,255,128,255);
        g.setColor(Color.GRAY);
        // Gray reference line at the 55000 level, the target.
        g.drawLine(x0, y0+h-1-(55000*h>>16), x0+w-1, y0+h-1-(55000*h>>16));
        g.setColor(gr);
        g.drawLine(0, y0+h+15, screenWidth-1, y0+h+15);
        g.drawLine(0, y0+h+30, screenWidth-1, y0+h+30);
        g.setFont(FONT);
        final FontMetrics fm = g.getFontMetrics();
        Rectangle2D rec;
        // Index of the newest sample.
        int i = dataStart-1;
        if(i<0) i = dataSize-1;
        int j = 0;
        for(int p=0; p<10; p++){
            int k = i-p;
            if(k<0) k += dataSize;
            j += fpsData[k];
        }
        // The sum of 10 samples is ten times their average, so this gives tenths of a frame per
        // second: ten samples of 55000 at 60 FPS give 600, shown as 60.0.
        j = j*FPS/55000;
        final String fpsStr = Integer.toString(j/10) + "." + Integer.toString(j%10);
        rec = fm.getStringBounds( fpsStr, g);
        int y = y0+h+1-(int)rec.getY();
        g.drawString("FPS", 10, y);
        g.drawString( fpsStr, screenWidth-10-(int)rec.getWidth(), y);

        // Tenths of a percent of the frame budget used by work: 27500 gives 500, shown as 50.0 %.
        j = allProcessData[i]*1000/55000;
        final String cpuStr = Integer.toString(j/10) + "." + Integer.toString(j%10) + " %";
        rec = fm.getStringBounds( cpuStr, g);
        y = y0+h+1+15-(int)rec.getY();
        g.drawString("CPU", 10, y);
        g.drawString( cpuStr, screenWidth-10-(int)rec.getWidth(), y);

        final String memStr = Long.toString(lastMaxMemory/1024) + "k";
        rec = fm.getStringBounds( memStr, g);
        y = y0+h+1+30-(int)rec.getY();
        g.drawString("MEM", 10, y);
        final int w2 = (int)rec.getWidth();
        // When the maximum heap label is too wide to sit beside the used one, a percentage
        // replaces the used/max pair in kilobytes.
        if(w2*2+40 > w){
            j = (int)(1000L*lastTotalMemory/lastMaxMemory);
            final String memStr2 = Integer.toString(j/10) + "." + Integer.toString(j%10) + " %";
            rec = fm.getStringBounds( memStr2, g);
            g.drawString( memStr2, screenWidth-10-(int)rec.getWidth(), y);
        }else{
            g.drawString( memStr, screenWidth-10-(int)rec.getWidth(), y);
            g.drawString("/", screenWidth-17-50, y);
            final String memStr2 = Long.toString(lastTotalMemory/1024) + "k";
            rec = fm.getStringBounds( memStr2, g);
            g.drawString( memStr2, screenWidth-20-50-(int)rec.getWidth(), y);
        }
        g.dispose();
        // An opaque draw copies the image directly; otherwise Pen's a field is set to alpha for
        // this one drawImage and its earlier value restored.
        if(alpha >= 255){
            graphics.drawImage(_backScreen,xScreen,yScreen,null);
        }else{
            if(pen == null) pen = new Pen();
            int a = pen.a;
            pen.a = alpha;
            pen.drawImage(graphics,_backScreen,xScreen,yScreen);
            pen.a = a;
        }
    }
    /**
     * Plots one series as vertical min-max bars with the newest sample at the right edge. Column p
     * covers samples p*dataLen/w up to (p+1)*dataLen/w counted back from the newest, so 1800
     * samples over 100 columns gives 18 per bar. Values are scaled by h/65536.
     */
    private void _drawPart(Graphics g, int[] src, int x0, int y0, int w, int h, int dataLen, int r, int b, int a){
        // The three color arguments are used as red, green and blue in that order.
        g.setColor(new Color(r, b, a));
        final int DH = 65536;
        for(int p=0; p<w; p++){
            int i = (p+0)*dataLen/w;
            int j = (p+1)*dataLen/w;
            int t,t1 = 0, t2 = DH;
            for(; i<j; i++){
                // Counts back from the newest sample, wrapping negative indexes into the ring.
                int k = dataStart-1-i;
                while(k<0) k += dataSize;
                t = src[k];
                if(t1 < t) t1 = t;
                if(t2 > t) t2 = t;
            }
            // A column with no samples keeps t1 below t2 and is left empty.
            if(t1 < t2) continue;
            g.drawLine(x0+w-1-p, y0+h-1-(t1*h>>16), x0+w-1-p, y0+h-1-(t2*h>>16));
        }
    }
    //----------------------------------------------------------------------------------------------------------
    //   ログチェック
    //----------------------------------------------------------------------------------------------------------
    public  void checkLogEnable(){
        // Called first by each timing hook and by draw, since the logging buffers exist only when
        // logging was enabled.
        if(!logEnable) throw new IllegalStateException("<FPS_Checker.draw>ログが有効ではない");
    }
}
