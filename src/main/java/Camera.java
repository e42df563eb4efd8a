/*
 * Tracks a view in 16.16 fixed point. moveTo, moveBy and warpTo set the target tx, ty; warpTo also
 * jumps there at once. Each move call applies a shake, clamps the target to the bounds, and moves
 * the position halfway toward the target. The draw methods subtract the camera position before
 * drawing, through pen when one is set.
 */
import java.awt.Graphics2D;
import java.awt.Image;

class Camera {
  public static final double
      D16 = 1.0/65536
    , ASPD= 0.5
    , RASPD=0.125
  ;
  public int x,y,tx,ty;
  public int minX,minY,maxX,maxY,bcnt;
  //Graphics2D : Canvas or Applet graphics
  public Image  screen   ;
  public Graphics2D graphics;
  public Pen    pen      ;
  public int    width,height,mode;
  private boolean vibFlag;
  public Camera(Pen _pen){
    this(null,null,_pen);
  }
  public Camera(Image _screen,Graphics2D _gr,Pen _pen){
    screen  = _screen;
    graphics = _gr;
    pen      = _pen;
    reset();
  }
  public void reset(){
    x=y=tx=ty=0;
    // The default bounds are 480 by 480 pixels, stored shifted by 16 bits.
    minX=minY=0;maxX=maxY=480<<16;
    bcnt = 0;
    vibFlag = false;
    if(screen!=null){
      width  = screen.getWidth(null);
      height = screen.getHeight(null);
    }else{
      width = height = 0;
    }
    // The size is fixed at 640 by 480, whatever the screen size is.
    width  = 640;
    height = 480;
    mode = 0;
  }
  public void vibrate(int time){ if(time>bcnt)bcnt=time; }
  public void move(){

    if(bcnt>0){
      // The offset alternates in sign while shrinking: bcnt 3 moves 3 pixels down, then 2 up, then
      // 1 down.
      y += ( vibFlag ? -bcnt : bcnt )<<16;
      vibFlag = !vibFlag;
      --bcnt;
    }

    int wdt=width<<16,hgt=height<<16;
    if(tx<minX)tx=minX;
    if(ty<minY)ty=minY;
    if(tx+wdt>maxX)tx=maxX - wdt; //カメラが範囲の右端を越えている場合
    if(ty+hgt>maxY)ty=maxY - hgt; //カメラが範囲の下端を越えている場合
    // ASPD 0.5 halves the gap each frame, so a 100-pixel gap becomes 50, then 25.
    x += (tx-x)*ASPD;
    y += (ty-y)*ASPD;
  }
  public void setCameraWork(int _minX,int _minY,int _maxX,int _maxY){
    minX = _minX<<16; minY=_minY<<16; maxX=_maxX<<16; maxY=_maxY<<16;
  }
  public void moveBy(int xm,int ym){
    tx += xm<<16;
    ty += ym<<16;
  }
  public void moveTo(int x,int y){
    // Puts the point 240 pixels from the top-left corner of the view.
    tx = x-240<<16;
    ty = y-240<<16;
  }
  public void warpTo(int x,int y){
    tx = x-240<<16;
    this.x = tx;
    ty = y-240<<16;
    this.y = ty;
  }
  public void drawImage(Image  img, int x, int y){
    x -= this.x>>16;
    y -= this.y>>16;
    if(pen!=null)pen.drawImage(graphics,img,x,y);
    else graphics.drawImage(img, x, y, null);
  }
  public void drawImageD(Image img, int x, int y){
    // Unlike drawImage, x and y arrive in 16.16 and are shifted after subtracting the camera
    // position.
    x -= this.x; x >>= 16;
    y -= this.y; y >>= 16;
    if(pen!=null)pen.drawImage(graphics, img, x, y);
    else graphics.drawImage(img, x, y, null);
  }
}
