/*
 * Models a timed damage area in 16.16 fixed-point coordinates. appear sets it up and registers it
 * with the hit judger. Each move call counts time down, sets deadRequest when it runs out,
 * re-links it under a new root from the hit judger when that root changes, and asks the field to
 * render it. A single-hit area keeps a list of the objects it has already damaged, so that
 * isDamageTo can skip them. attackHitted forwards a hit to the owning object and the owning magic,
 * if either is set.
 */
import java.awt.Color;
import java.awt.Graphics2D;

class AttackField {
  private AppletCapsule apc;
  public static final Color DEBUG_COLOR = new Color(0xFF,0,0,128);
  public static final
    int TYPE_UNDEFINED  = -1
      , TYPE_NORMAL     = 0
      , TYPE_FIRE       = 1
      , TYPE_THUNDER    = 2
      , TYPE_ICE        = 3
      , TYPE_EXPLODE    = 4
      , TYPE_MISSILE    = 5
      , TYPE_LIGHT      = 6
      , TYPE_DARK       = 7
      , TYPE_LUNA       = 8
      , TYPE_SOL        = 9
      , TYPE_BODY_ATTACK= 10
      , TYPE_UNLOCK     = 11
      , TYPE_STOP       = 12
      , TYPE_FLARE      = 13
  ;
  public static final Color
      COLOR_NORMAL   = new Color(240,240,240)
    , COLOR_FIRE     = Color.red
    , COLOR_THUNDER  = Color.yellow
    , COLOR_ICE      = Color.blue
    , COLOR_EXPLODE  = new Color(128,128,128)
    , COLOR_MISSILE  = new Color(255,192,192)
    , COLOR_LIGHT    = new Color(0,255,255)
    , COLOR_DARK     = new Color(32,0,96)
    , COLOR_LUNA     = new Color(255,255,128)
    , COLOR_SOL      = new Color(255,128,0)
  ;
  public int x,y;
  public double x2,y2,d;
  public int dmg,time,id;
  /**
   * Sentinel head of the already-damaged list; null marks a multi-hit area.
   */
  private BiListObject<MyObj2> damageTo;
  public int type;
  private BiListObjectA lastRoot;
  public boolean deadRequest,enable;
  public BiListObjectA token;
  public MyObj2 ccurrent;
  public Magic mcurrent;

  public AttackField(AppletCapsule capsule){this(true,capsule);}
  public AttackField(boolean singleHit,AppletCapsule _apc){
    if(singleHit)damageTo = new BiListObject<MyObj2>();
    else damageTo = null;
    apc = _apc;
    ccurrent = null;
    mcurrent = null;
    reset();
  }
  public void reset(){
    y=x=0;y2=x2=d=0;dmg=time=id=0;
    enable=true; deadRequest = false;
    lastRoot = null;
    // The token is unlinked from whatever list holds it before it is dropped.
    if(token!=null)token.remove();
    token = null;
    type = TYPE_UNDEFINED;
    resetDamageTo();
  }
  public boolean isSingleHit(){ return damageTo != null; }
  public void resetDamageTo(){
    if(damageTo==null) return;
    // Clears the list by cutting it off at the head; nodes that were on it are no longer reachable
    // from damageTo.
    damageTo.next = null;
  }
  public void appear(int type,int x,int y,double d,int dmg,int time,int id){
    setParameter(type,x,y,d,dmg,time,id);
    deadRequest = false;
    resetDamageTo();
    apc.hitJudger.addAttackField(this);
  }
  public void setParameter(int type,int x,int y,double d,int dmg,int time,int id){
    this.type = type;
    this.x    = x;
    this.y    = y;
    this.d    = d;
    this.dmg  = dmg;
    this.time = time;
    this.id   = id;
  }
  public void move(){
    // With time 1, the decrement reaches 0 and the area only flags deadRequest, with no root
    // lookup or render on that tick.
    if(time<=0)return;
    time--;
    if(time<=0){deadRequest=true;return;}
    BiListObjectA atflRoot = apc.hitJudger.getAtflRoot(x, y, d);
    //下が崩壊していないなら，差し替える必要性なし
    if(lastRoot != atflRoot){
      apc.hitJudger.traceAtflRoot(this,atflRoot);
      lastRoot  = atflRoot;
    }
    apc.field.attackRender(this);
  }
  public void addDamageTo(MyObj2 madeTo){
    // Dead targets are not recorded, and a multi-hit area records nothing.
    if( damageTo == null || !(madeTo.isLive()) ) return;
    // getCurrent() is stored here and also used by isDamageTo, so both compare the same object.
    damageTo.insertNext(madeTo.getCurrent());
  }
  public boolean isDamageTo(MyObj2 ask){
    if(damageTo==null) return false;
    MyObj2 _ask = ask.getCurrent();
    BiListObject<MyObj2> it = damageTo.next;
    while( it != null && it.obj != _ask ){
      it = it.next;
    }
    return it != null;
  }
  public boolean isActive(){ return time > 0; }
  public void disappear(){ time = 0; }
  public void setLastAtflRoot(BiListObjectA root){ lastRoot = root; }
  public void attackHitted(MyObj2 hitted){
    if(ccurrent != null) ccurrent.attackHitted(hitted,this);
    if(mcurrent != null) mcurrent.attackHitted(hitted, this);
  }
  public void debugDraw(Camera cm){
    if(!isActive())return;
    Graphics2D g = cm.graphics;
    int size = (int)(d*2)
      , x = this.x-cm.x>>16, y = this.y-cm.y>>16;
    g.setColor(DEBUG_COLOR);
    if(enable) g.fillOval(x-size/2, y-size/2, size, size);
    else g.drawOval(x-size/2, y-size/2, size, size);
  }
}
