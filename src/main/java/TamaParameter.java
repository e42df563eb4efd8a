/*
 * Plain holder of public settings (colours, an image, numeric and boolean values) with defaults
 * and a copy constructor, so a preset can be cloned and then adjusted field by field. subTp can
 * link to a nested set of the same kind, and shape takes one of the SHAPE_ constants 0 to 10.
 */
import java.awt.Color;
import java.awt.Image;

class TamaParameter {

  public double  x3       = 0;
  public double  y3       = 0;
  public boolean bound    = false;
  public boolean wallHit  = true;
  public int dmg          = 1;
  public double  tracking = 0;
  public double trackingA = 0;
  public double  size     = 1;
  public Image im     = null;
  public int     icx    = 0;
  public int     icy    = 0;
  public Color   color1 = Color.WHITE;
  public Color   color2 = Color.WHITE;
  public int     time   = 1;
  public int     attribute = 0;
  public int deadWave   = -1;
  public double wvAmp   = 1;
  public int rhit = 0;

  public int    effective    = 0;
  public int    effectTime   = 1;
  public int    effectSize   = 1;
  public double efPrm1       = 0;
  public double efY3         = 0;
  public Color  ec1 = new Color(240, 240, 240);
  /**
   * Starts as the very same Color object as ec1.
   */
  public Color  ec2 = ec1;
  public Color  ec3 = new Color(192, 224, 255);
  public Color  ec4 = new Color(192, 224, 255);


  public int explode  = 0;
  public double rollX = 0;
  public double rollY = 0;
  public double roll  = 0;
  public double rollX2 = 0;
  public double rollY2 = 0;
  public double roll2  = 0;

  public double brake = 1;
  public int ctracking = -1;
  public int cV0 = -1;
  public int subNum = 0;
  public double subV0 = 0;
  /**
   * Copied by reference, so a copy and its source share the nested set.
   */
  public TamaParameter subTp = null;

  public int shape = 0;

  public TamaParameter() {
  }

  /**
   * Shallow field-by-field copy: the image, colours and subTp are shared with ap, not duplicated.
   * A new field must be added here too, or copies get its default instead of ap's value.
   */
  public TamaParameter(TamaParameter ap) {
    x3 = ap.x3;
    y3 = ap.y3;
    bound    = ap.bound;
    wallHit  = ap.wallHit;
    dmg      = ap.dmg;
    tracking = ap.tracking;
    trackingA = ap.trackingA;
    size     = ap.size;
    im = ap.im;
    icx = ap.icx;
    icy = ap.icy;
    color1 = ap.color1;
    color2 = ap.color2;
    time   = ap.time;
    attribute = ap.attribute;
    deadWave   = ap.deadWave;
    wvAmp    = ap.wvAmp;
    // life is declared below, but its initializer runs before this body, so the copied value
    // replaces the default 1.
    life     = ap.life;
    rhit     = ap.rhit;
    effective= ap.effective;
    effectTime   = ap.effectTime;
    effectSize   = ap.effectSize;
    efPrm1       = ap.efPrm1;
    efY3         = ap.efY3;

    ec1 = ap.ec1;
    ec2 = ap.ec2;
    ec3 = ap.ec3;
    ec4 = ap.ec4;

    explode      = ap.explode;
    rollX        = ap.rollX;
    rollY        = ap.rollY;
    roll         = ap.roll;
    rollX2       = ap.rollX2;
    rollY2       = ap.rollY2;
    roll2        = ap.roll2;
    brake      = ap.brake;
    ctracking  = ap.ctracking;
    cV0        = ap.cV0;
    subNum     = ap.subNum;
    subV0      = ap.subV0;
    subTp      = ap.subTp;
    shape      = ap.shape;
  }

  public int    life       = 1;

  /**
   * Values for shape; the default 0 is SHAPE_BALL.
   */
  public static final int SHAPE_BALL  = 0;
  public static final int SHAPE_RING  = 1;
  public static final int SHAPE_TAIL  = 2;
  public static final int SHAPE_ROLL  = 3;
  public static final int SHAPE_ROLL_AR  = 4;
  public static final int SHAPE_ELLIPSES = 5;
  public static final int SHAPE_METEOR = 6;
  public static final int SHAPE_CIRCLES = 7;
  public static final int SHAPE_ELLIPSES2 = 8;
  public static final int SHAPE_WAVES = 9;
  public static final int SHAPE_STAR = 10;

}
