import java.awt.Color;

/**
 * A character whose whole per-frame behaviour is picked by ctype and, inside that, by motion and
 * csubType. x and y are 16.16 fixed point, so 0x10000 is one unit and the factor 1.52587890625e-5
 * (1/65536) turns them back into units. x2 and y2 are velocities in units per call.
 */
class MyChara extends MyObj2{
	
	//------メンバ変数-----------------------------------------------------
	/**キャラタイプ*/
	public int ctype;
	/**キャラ細分タイプ*/
	public int csubType;
	/**外部パラメータ*/
	public Param param;
	/**キャラ画像*/
	public ImageObject[] io;
	/**被弾判定の有効フラグ*/
	public boolean hitEnable;
	/**モーション*/
	public int motion;
	/**アクションカウンタ*/
	public int acnt;
	/**壁などとの接触フラグ*/
	public int boundFlag;
	/**キャラ向き*/
	public boolean toRight;
	/**キャラの持つ攻撃フィールド*/
	public AttackField atfl;
	/**攻撃フィールドの位置を自分で設定したときtrue*/
	private boolean leaveAtfl;
	/**チャージエフェクト*/
	public Effect ef_charge;
	/**状態保持用変数*/
	public int v0;
	/**状態保持用変数*/
	public int v1;
	/**状態保持用変数*/
	public int v2;
	/**状態保持用変数*/
	public int v3;
	/**状態保持用変数*/
	public int v4;
	/**状態保持用変数*/
	public int v5;
	/**状態保持用変数*/
	public int v6;
	/**状態保持用変数*/
	public double d0;
	/**状態保持用変数*/
	public double d1;
	/**状態保持用変数*/
	public double d2;
	private int dmask;
	/**ターゲット*/
	private MyChara target;
	/**つながっている仲間*/
	private MyChara friend;
	/**キャラの魔法*/
	public Magic[] magic;
	/**魔力*/
	protected int mpower;
	/**魔力ポインタｘオフセット*/
	protected int moffX;
	/**魔力ポインタｙオフセット*/
	protected int moffY;
	/**魔力を発射するかしないかのフラグ*/
	protected boolean canShotMagic;
	/**今までに一度描画されたかどうかのフラグ*/
	public boolean firstDraw;
	/**硬い装甲フラグ*/
	public boolean hardArmor;
	/**索敵対象にするフラグ*/
	public boolean searchEnable;
	/**searchEnemiesの引数用*/
	private static MyChara[] searchTemp = null;
	/**二つ目の被弾判定*/
	private HitField body2;
	
	//------メソッド-------------------------------------------------
	/**キャラごとの行動--重力処理を行うならtrueを返す*/
	private boolean charaAction(){
		boolean grav = true;
		// Non-floating characters get +0.5 on y2 before their action. Cases that want a lighter
		// fall subtract afterwards: y2 -= 0.25 leaves a net +0.25 per call.
		if(!floating)
			y2 += 0.5;
		boolean reverse = false;
		for(int i=0;i<io.length&&io[i]!=null;i++)
			io[i].rev = false;
		// Most cases leave this labeled block with "break action" and skip the shared block at its
		// end. Only cases that end in a plain "break" (22 and 39) fall through to it. Changing one
		// kind of break into the other changes whether that character floats and takes the shared
		// damage.
		action:{
			switch(ctype){
			case 0:
				if(csubType!=0){
					// Lasts 1200 calls. From 900 on, the image is hidden on 4 of every 8 calls as
					// a warning before dying.
					toRight = v1!=0;
					io[0].imId = acnt<900||(acnt&4)==0?v2:-1;
					dmask = 2;
					if(acnt>=1200)
						dead();
				}
				else
					grav = li_move();
				reverse = true;
				break action;
			case 1:
				reverse = true;
				io[1].imId = -1;
				if(y2>5.0)
					y2 = 5.0;
				if(csubType==3)
					life = 300;
				switch(motion){
				case 0:
					if((boundFlag&2)==0)
						io[0].imId = 2;
					else{
						io[0].imId = 0;
						x2 = 0.0;
					}
					break;
				case 1:
					io[0].imId = 2;
					if(!jumpingMove(300,300,96))
						grav = false;
					else{
						acnt = 0;
						motion = 0;
					}
					break;
				case 2:
					io[0].imId = 2;
					if(!jumpingMove(300,300,96)){
						grav = false;
						break;
					}
					if(target==null){
						acnt = 0;
						motion = 0;
					}
					else{
						toRight = target.x>x;
						moffX = 0;
						moffY = -0x10000*5;
						// The aim angle is measured from the magic origin (moffX, moffY). The
						// horizontal difference is mirrored by facing, so the angle is relative to
						// the facing side. moffX is subtracted after mirroring because it is
						// mirrored separately when magic runs.
						magic[0].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						magic[0].use(10,this);
						canShotMagic = true;
						mpower += 65535;
					}
					// The high 16 bits of v3 are tested here and the low 16 bits hold the jump
					// time below. A zero high half ends the jump attack.
					if(v3>>16==0){
						acnt = 0;
						motion = 0;
					}
					break;
				case 3:
					io[0].imId = 1;
					if(target!=null){
						if(acnt>=(csubType!=0?24:40)){
							acnt = 0;
							if(mpower<=0)
								motion = 0;
							else{
								moffX = -0x10000;
								moffY = -0x10000*21;
								magic[0].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
								magic[0].use(10,this);
								canShotMagic = true;
							}
						}
					}
					else
						motion = 0;
					break;
				case 4:
					io[0].imId = 1;
					if(target!=null){
						if(acnt!=(csubType!=0?40:60)){
							if(acnt>=150){
								acnt = 0;
								motion = 0;
							}
						}
						else{
							acnt = 100;
							moffX = -0x10000;
							moffY = -0x10000*21;
							magic[1].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
							magic[1].use(10,this);
							canShotMagic = true;
						}
					}
					else
						motion = 0;
					break;
				case 5:
					io[0].imId = 1;
					if(target!=null){
						// If there is no power when the trigger frame is reached, acnt jumps to 60
						// minus itself. A trigger at 15 becomes 45, so the motion ends after about
						// 36 more calls.
						if(acnt!=(csubType!=0?(csubType==1||csubType==3?15:12):20)){
							if(acnt>80){
								motion = 0;
								acnt = 0;
							}
						}
						else if(mpower<=0)
							acnt = 60-acnt;
						else{
							acnt = 0;
							moffX = -0x10000;
							moffY = -0x10000*21;
							magic[2].use(10,this);
							canShotMagic = true;
						}
					}
					else
						motion = 0;
					break;
				case 6:
					if(jumpingMove(300,300,96)){
						acnt = 0;
						motion = 0;
					}
					else{
						grav = false;
						int jumpTime = v3&0xffff;
						if(acnt<jumpTime/2)
							io[0].imId = 3;
						else if(acnt==jumpTime/2){
							io[0].imId = 4;
							io[1].imId = 0;
							moffX = 0x10000*9;
							moffY = 0x10000*6;
							magic[1].r = target==null?1.57
								:Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
							magic[1].use(10,this);
							canShotMagic = true;
						}
						else{
							io[0].imId = 4;
							io[1].imId = acnt>=jumpTime/2+30?-1:0;
						}
					}
					break;
				case 7:
					io[0].imId = 1;
					if(!magic[3].useCharge(mpower>>16)){
						if(acnt==1){
							magic[3].use(80,this);
							canShotMagic = true;
							motion = 0;
							acnt = 0;
						}
					}
					else{
						// useCharge returned true, so the character switches to the charge motion
						// (18 here). The motion to resume is stored in bits 24 and up of v0:
						// 0x7000000 resumes motion 7. The low 24 bits of v0 are kept.
						v0 |= 0x7000000;
						motion = 18;
						acnt = 0;
						mpower = 655360;
					}
					break;
				case 18:
					io[0].imId = 1;
					if(acnt==1){
						ef_charge = new Effect(6,60,50,apc);
						ef_charge.apFirst(x,y,0.0,0.0);
						ef_charge.setColor1(-1,-21,0);
						// 3276800 is 50 units in 16.16, added once per charge. mpower>>16 is the
						// whole-unit amount passed to useCharge and use.
						mpower += 3276800;
						x2 = 0.0;
					}
					if(acnt>=52){
						// Restores the motion saved in bits 24-29 of v0 and clears those bits.
						// This motion must be entered with acnt = 0, because ef_charge is only
						// created at acnt==1 and is used here.
						motion = v0>>24&0x3f;
						v0 &= 0xffffff;
						acnt = 0;
						ef_charge.time = ef_charge.mtime;
						ef_charge = null;
					}
					break;
				case 19:
					io[0].imId = 1;
					if(!magic[8].useCharge(mpower>>16)){
						magic[8].use(mpower>>16,this);
						canShotMagic = true;
						motion = 0;
						acnt = 0;
					}
					else{
						v0 |= 0x13000000;
						motion = 18;
						acnt = 0;
						mpower = 65536;
					}
					break;
				case 20:
					io[0].imId = 1;
					if(acnt>1){
						if(magic[4].shcnt>0)
							acnt--;
						if(acnt>=60){
							motion = 0;
							acnt = 0;
						}
					}
					else if(!magic[4].useCharge(mpower>>16)){
						moffX = -0x10000;
						moffY = -0x10000*21;
						magic[4].use(mpower>>16,this);
						canShotMagic = true;
					}
					else{
						v0 |= 0x14000000;
						motion = 18;
						acnt = 0;
						mpower = 655360;
					}
					break;
				case 21:
					io[0].imId = 1;
					if(acnt>1){
						if(target!=null&&!target.invisible){
							toRight = target.x>x;
							magic[5].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						}
						if(magic[5].shcnt>0)
							acnt--;
						if(acnt>=40){
							motion = 0;
							acnt = 0;
						}
					}
					else if(!magic[5].useCharge(mpower>>16)){
						moffX = -0x10000;
						moffY = -0x10000*21;
						magic[5].use(mpower>>16,this);
						canShotMagic = true;
					}
					else{
						v0 |= 0x15000000;
						motion = 18;
						acnt = 0;
						mpower = 4915200;
					}
					break;
				case 22:
					if(acnt<=1){
						if(magic[6].useCharge(mpower>>16)){
							v0 |= 0x16000000;
							motion = 18;
							acnt = 0;
							mpower = 655360;
						}
					}
					else if(acnt<=48){
						if(acnt==2)
							y2 = -9.6-Random.d();
						io[0].imId = 3;
						y2 -= 0.25;
					}
					else if(acnt<=72){
						if(acnt==49){
							Effect effect = new Effect(10,60,30,apc);
							effect.setColor1(255,128,0);
							effect.r2 = 2;
							effect.g2 = 2048;
							effect.apFirst(x+((toRight?6:-6)<<16),y,0.0,0.0);
						}
						y2 -= 0.5;
						y -= (int)(y2*0x10000);
					}
					else{
						if(acnt==73){
							moffX = 0x10000*9;
							moffY = 0x10000*6;
							magic[6].use(60,this);
							canShotMagic = true;
							// When the target is behind the facing direction, its x is replaced by
							// our own x, so the horizontal difference is zero. The shot then aims
							// straight up or down instead of backwards.
							magic[6].r = target==null?Math.PI/4.0
								:Math.atan2(target.y-(y+moffY),((target.x>x!=toRight?x:target.x)-x)*(toRight?1:-1)-moffX);
							x2 = toRight?-2.0:2.0;
							y2 = 0.0;
						}
						io[0].imId = 4;
						io[1].imId = acnt>88?-1:0;
						if((boundFlag&2)!=0){
							acnt = 0;
							motion = 0;
						}
						y2 -= 0.25;
						if(y2>2.5)
							y2 = 2.5;
					}
					break;
				case 23:
					if(acnt<=1){
						if(!magic[12].useCharge(mpower>>16))
							y2 = -7.5;
						else{
							v0 |= 0x17000000;
							motion = 18;
							acnt = 0;
							mpower = csubType!=1?6553600:5242880;
						}
					}
					else if(acnt<45){
						y2 -= 0.333333333333335;
						io[0].imId = 3;
					}
					else if(acnt==45){
						moffX = 0x10000*9;
						moffY = 0x10000*6;
						magic[12].r = target==null?0.0
							:Math.atan2(target.y-(y+moffY),((target.x>x!=toRight?x:target.x)-x)*(toRight?1:-1)-moffX);
						magic[12].use(mpower>>16,this);
						canShotMagic = true;
					}
					else if(magic[12].shcnt>0){
						y2 = 0.0;
						io[0].imId = 3;
						io[1].imId = 0;
						// The timeline is frozen at 45 while the magic is still shooting, and
						// continues after the last shot.
						acnt = 45;
					}
					else{
						if(acnt==46){
							y2 = -2.0;
							x2 = toRight?-2.0:2.0;
						}
						else if(acnt>=120)
							io[0].imId = 2;
						else{
							io[0].imId = 3;
							y2 -= 0.25;
							if(y2>2.5)
								y2 = 2.5;
						}
						if((boundFlag&2)!=0){
							acnt = 0;
							motion = 0;
						}
					}
					break;
				case 24:
					if(!magic[13].useCharge(mpower>>16)){
						magic[13].use(100,this);
						motion = 0;
						acnt = 0;
					}
					else{
						v0 |= 0x18000000;
						motion = 18;
						acnt = 0;
						mpower = 3276800;
					}
					break;
				case 25:
					if(acnt<=1){
						if(!magic[9].useCharge(mpower>>16)){
							magic[9].use(60,this);
							canShotMagic = true;
							motion = 0;
							acnt = 0;
						}
						else{
							v0 |= 0x19000000;
							motion = 18;
							acnt = 0;
							mpower = 655360;
						}
					}
					break;
				case 26:
					if(acnt<=1){
						if(!magic[10].useCharge(mpower>>16)){
							magic[10].use(mpower>>16,this);
							moffY = 0;
							moffX = 0;
							y2 = -9.8-Random.d()*1.2;
							x2 = 0.0;
						}
						else{
							v0 |= 0x1a000000;
							motion = 18;
							acnt = 0;
							mpower = 655360;
						}
					}
					if(acnt<1)
						break;
					io[0].imId = 3;
					y2 -= 0.25;
					if(acnt>=56){
						if(acnt>=150){
							if(acnt==150)
								y2 = 0.0;
						}
						else{
							y2 = 0.0;
							if(acnt>=90)
								io[1].imId = 0;
						}
						if(acnt>=90){
							io[0].imId = 4;
							if((boundFlag&2)!=0){
								acnt = 0;
								motion = 0;
							}
						}
					}
					magic[10].r = target==null?Math.PI/4.0
						:Math.atan2(target.y-(y+moffY),((target.x>x!=toRight?x:target.x)-x)*(toRight?1:-1)-moffX);
					if(y2>2.5)
						y2 = 2.5;
					break;
				case 27:
					if(acnt<=1){
						if(!magic[11].useCharge(mpower>>16)){
							magic[11].use(mpower>>16,this);
							moffX = 0x10000*9;
							moffY = 0x10000*6;
							y2 = -7.2-Random.d()*0.6;
							x2 = 0.0;
							if(target!=null)
								toRight = target.x>x;
						}
						else{
							v0 |= 0x1b000000;
							motion = 18;
							acnt = 0;
						}
					}
					if(acnt<1)
						break;
					if(acnt<330){
						y2 -= 0.375;
						if(y2>1.8)
							y2 = 1.8;
					}
					if(acnt>=90){
						if(acnt>=210){
							if((boundFlag&2)!=0){
								acnt = 0;
								motion = 0;
							}
							if(acnt<330){
								if(acnt!=210)
									io[0].imId = 2;
								else{
									x2 = toRight?-2.0:2.0;
									y2 = -3.0;
								}
								io[0].imId = 4;
								io[1].imId = acnt>240?-1:0;
							}
						}
						else{
							io[0].imId = 3;
							y2 = 0.0;
						}
					}
					else
						io[0].imId = 3;
					magic[11].r = target==null?Math.PI/4.0
						:Math.atan2(target.y-(y+moffY),((target.x>x!=toRight?x:target.x)-x)*(toRight?1:-1)-moffX);
					break;
				default:
					break;
				}
				break action;
			case 2:
				reverse = true;
				if(y2>5.0)
					y2 = 5.0;
				switch(motion){
				case 0:
					if((boundFlag&2)==0)
						io[0].imId = 2;
					else{
						io[0].imId = 0;
						x2 = 0.0;
					}
					break;
				case 1:
					io[0].imId = 2;
					if(!jumpingMove(240,200,v2))
						grav = false;
					else{
						acnt = 0;
						motion = 0;
					}
					break;
				case 2:
					io[0].imId = 2;
					if(!jumpingMove(240,200,80)){
						grav = false;
						break;
					}
					if(target!=null&&!target.invisible)
						toRight = target.x>x;
					if(v3>>16==0){
						motion = 0;
						acnt = csubType!=0?35:40;
					}
					break;
				case 3:
					io[0].imId = 2;
					if(!jumpingMove(240,200,80)){
						grav = false;
						break;
					}
					if(target!=null&&!target.invisible)
						toRight = target.x>x;
					moffX = 0;
					moffY = -0x10000*3;
					magic[0].use(10,this);
					canShotMagic = true;
					if(v3>>16==0){
						acnt = 0;
						motion = 0;
					}
					break;
				case 4:case 6:case 8:
				{
					io[0].imId = 1;
					if(target==null){
						motion = 0;
						break;
					}
					int wait = motion==6?(csubType!=0?35:45):(csubType!=0?30:40);
					if(acnt<wait)
						break;
					if(mpower<=0){
						acnt = 0;
						motion = 0;
						break;
					}
					int magicNo = motion==4?1:(motion==6?4:11);
					acnt = 10;
					moffX = 0x10000*23;
					moffY = 0;
					magic[magicNo].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
					magic[magicNo].use(10,this);
					canShotMagic = true;
					break;
				}
				case 5:
					io[0].imId = 1;
					if(target==null){
						motion = 0;
						break;
					}
					if(acnt!=(csubType!=0?30:45)){
						if(acnt>=100){
							magic[2].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
							if(acnt>=150){
								acnt = 0;
								motion = 0;
							}
						}
					}
					else{
						acnt = 100;
						moffX = 0x10000*23;
						moffY = 0;
						magic[2].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						magic[2].use(10,this);
						canShotMagic = true;
					}
					break;
				case 7:
					io[0].imId = 1;
					if(target==null){
						motion = 0;
						break;
					}
					if(acnt>1){
						if(magic[5].shcnt<=0){
							if(acnt>=30){
								acnt = 0;
								motion = 0;
							}
						}
						else{
							acnt = 1;
							magic[5].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						}
					}
					else if(!magic[5].useCharge(mpower>>16)){
						moffX = 0x10000*23;
						moffY = 0;
						magic[5].use(mpower>>16,this);
						magic[5].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						canShotMagic = true;
					}
					else{
						motion = 19;
						acnt = 0;
						v0 |= 0x7001000;
						mpower = 1966080;
					}
					break;
				case 9:
					io[0].imId = 1;
					if(target==null)
						motion = 0;
					else if(acnt<=1){
						if(!magic[12].useCharge(mpower>>16)){
							magic[12].use(mpower,this);
							canShotMagic = true;
						}
						else{
							v0 |= 0x9001000;
							motion = 19;
							acnt = 0;
							// (csubType!=0?3:1)<<16 is 3 or 1 unit of power before the charge adds
							// its 50.
							mpower = (csubType!=0?3:1)<<16;
						}
					}
					else if(acnt<60)
						magic[12].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
					else{
						acnt = 0;
						// 3342336 is 51 units. With that much power left, the attack repeats.
						if(mpower<3342336)
							motion = 0;
					}
					break;
				case 20:
					io[0].imId = 1;
					if(target==null)
						motion = 0;
					else if(acnt>=30){
						if(acnt==30){
							moffX = 0x10000*23;
							moffY = 0;
							magic[7].use(10,this);
							canShotMagic = true;
						}
						magic[7].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						if(magic[7].shcnt>0)
							acnt = 30;
						else if(acnt>=70){
							acnt = 0;
							motion = 0;
						}
					}
					break;
				case 21:
					io[0].imId = 1;
					if(acnt>1){
						if(acnt>=60){
							motion = 0;
							acnt = 0;
						}
					}
					else if(!magic[8].useCharge(mpower>>16)){
						moffX = 0x10000*23;
						moffY = 0;
						magic[8].use(mpower>>16,this);
						// 7864320 is 120 units, so the shot aims that far above the target.
						magic[8].r = target==null?-Math.PI/4.0
							:Math.atan2(target.y-7864320-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						canShotMagic = true;
					}
					else{
						v0 |= 0x15001000;
						motion = 19;
						acnt = 0;
						mpower = 655360;
					}
					break;
				case 22:
					if(acnt<=1){
						if(magic[9].useCharge(mpower>>16)){
							v0 |= 0x16000000;
							motion = 19;
							acnt = 0;
						}
					}
					else if(acnt<=60){
						io[0].imId = 3;
						if(acnt==60){
							moffX = 0x10000*3;
							moffY = 0x10000*5;
							magic[9].use(mpower>>16,this);
							canShotMagic = true;
						}
					}
					else if(magic[9].shcnt>0){
						acnt = 60;
						io[0].imId = magic[9].shcnt%20>=10?5:4;
					}
					else if(acnt<120)
						io[0].imId = acnt%20>=10?4:5;
					else if(acnt<180)
						io[0].imId = 4;
					else{
						acnt = 0;
						motion = 0;
					}
					break;
				case 23:
					if(acnt<=1){
						if(!magic[10].useCharge(mpower>>16)){
							moffX = 0x10000*3;
							moffY = 0x10000*5;
							Effect effect = new Effect(10,50,40,apc);
							effect.setColor1(0,96,255);
							effect.r2 = 1;
							effect.g2 = 2048;
							effect.apFirst(x+moffX,y+moffY,0.0,0.0);
						}
						else{
							y2 = csubType!=0?-4.0:0.0;
							v0 |= 0x17000000;
							motion = 19;
							acnt = 0;
							mpower = (csubType!=0?3:1)<<16;
						}
					}
					else{
						y2 = 0.0;
						if(acnt<60)
							io[0].imId = 3;
						else if(acnt==60)
							magic[10].use(mpower>>16,this);
						else if(magic[10].shcnt>0){
							io[0].imId = magic[10].shcnt%20>=10?5:4;
							acnt = 60;
						}
						else if(acnt<120)
							io[0].imId = acnt%30>=15?4:5;
						else if(acnt<160)
							io[0].imId = 4;
						else{
							acnt = 0;
							motion = 0;
						}
					}
					break;
				case 18:
					io[0].imId = 3;
					if(y2>2.5)
						y2 = 2.5;
					if(!magic[6].useCharge(mpower>>16)){
						if(acnt==1){
							magic[6].use(80,this);
							canShotMagic = true;
							motion = 0;
							acnt = 0;
						}
					}
					else{
						v0 |= 0x12000000;
						motion = 19;
						acnt = 0;
						mpower = 655360;
					}
					break;
				case 19:
					// Bit 0x1000 of v0 marks a charge that was started from a standing motion (7,
					// 9, 21). It picks the standing image and the second charge colour.
					io[0].imId = (v0&0x1000)==0?3:1;
					y2 -= 0.45;
					if(acnt==1){
						ef_charge = new Effect(6,60,60,apc);
						ef_charge.apFirst(x,y,0.0,0.0);
						if((v0&0x1000)==0)
							ef_charge.setColor1(-2,7,0);
						else
							ef_charge.setColor1(23,0,0);
						mpower += 3276800;
						x2 = 0.0;
					}
					if(acnt>=62){
						motion = v0>>24&0x3f;
						// The mask 0xffefff clears both the 0x1000 flag and the saved motion in
						// bits 24 and up.
						v0 &= 0xffefff;
						acnt = 0;
						ef_charge.time = ef_charge.mtime;
						ef_charge = null;
					}
					break;
				default:
					break;
				}
				break action;
			case 3:
				reverse = true;
				//ワープ移動
				if(motion==1||motion==2||motion==3||motion==15){
					if(acnt==0){
						// At the start of a warp, v3 and v4 are read as whole-unit coordinates and
						// shifted into 16.16.
						v3 <<= 16;
						v4 <<= 16;
						Effect effect = new Effect(19,13,v1,apc);
						effect.r1 = v3;
						effect.g1 = v4;
						effect.apFirst(x,y,0.0,0.0);
					}
					io[0].imId = -1;
					// Closes an even share of the remaining distance each call. With v1=10 the
					// first call moves 1/11 of the way, and at acnt==v1 the divisor is 1, so it
					// lands exactly. This is integer division, so every warp motion must reset
					// acnt by the time it equals v1; at acnt = v1+1 the divisor would be zero.
					x += (v3-x)/(v1+1-acnt);
					y += (v4-y)/(v1+1-acnt);
					if(acnt<v1){
						grav = false;
						// The velocity is kept in units per call so that other code sees the
						// movement even though x is set directly.
						x2 = (v3-x)/v1*1.52587890625e-5;
						y2 = 0.0;
					}
					else{
						x = v3;
						y = v4;
						y2 = 0.0;
						x2 = 0.0;
					}
				}
				switch(motion){
				case 0:
					if((boundFlag&2)==0)
						io[0].imId = acnt%30>=15?4:3;
					else{
						io[0].imId = 0;
						x2 = 0.0;
					}
					break;
				case 1:
					if(acnt==v1){
						acnt = 0;
						motion = 0;
					}
					break;
				case 2:
					if(acnt==v1){
						if(target!=null)
							toRight = target.x>x;
						// acnt = -1 below makes the next call see acnt==0 and start a new warp
						// segment, one per unit of mpower.
						mpower--;
						if(mpower<=0){
							acnt = 0;
							motion = 0;
						}
						else
							acnt = -1;
					}
					break;
				case 3:
					if(acnt==v1){
						if(target==null){
							acnt = 0;
							motion = 0;
						}
						else{
							toRight = target.x>x;
							moffX = 0;
							moffY = -0x10000*5;
							magic[1].use(10,this);
							magic[1].r = 0.0;
							canShotMagic = true;
							mpower--;
							if(mpower<=0){
								motion = 0;
								acnt = 0;
							}
							else
								acnt = -1;
							mpower += 65536;
						}
					}
					break;
				case 4:
					io[0].imId = 1;
					if(target!=null){
						if(acnt>=50){
							if(mpower<=0){
								if(acnt>=85){
									motion = 0;
									acnt = 0;
								}
							}
							else{
								acnt = 32;
								moffX = 0x10000*18;
								moffY = -0x10000*4;
								magic[0].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
								magic[0].use(10,this);
								canShotMagic = true;
							}
						}
					}
					else
						motion = 0;
					if(acnt%11==1){
						Effect effect = new Effect(9,30,40,apc);
						effect.setColor1(0,224,255);
						effect.r2 = 0;
						effect.g2 = -1;
						effect.apFirst(x+(toRight?moffX:-moffX),y+moffY,0.0,0.0);
					}
					if(y2>0.1)
						y2 = 0.1;
					break;
				case 5:case 6:
					io[0].imId = 1;
					if(target!=null){
						if(acnt>=50){
							if(mpower<=0){
								if(acnt>=90){
									motion = 0;
									acnt = 0;
								}
							}
							else{
								acnt = 0;
								moffX = 0x10000*18;
								moffY = -0x10000*4;
								magic[motion!=5?3:2].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
								magic[motion!=5?3:2].use(10,this);
								canShotMagic = true;
							}
						}
					}
					else
						motion = 0;
					if(acnt%11==1){
						Effect effect = new Effect(9,30,40,apc);
						if(motion!=5)
							effect.setColor1(0,255,192);
						else
							effect.setColor1(128,128,255);
						effect.r2 = 0;
						effect.g2 = -1;
						effect.apFirst(x+(toRight?moffX:-moffX),y+moffY,0.0,0.0);
					}
					if(y2>0.1)
						y2 = 0.1;
					break;
				case 7:
					io[0].imId = 1;
					if(acnt>1){
						if(magic[4].shcnt<=0){
							if(acnt>=120){
								acnt = 0;
								motion = 0;
							}
						}
						else{
							acnt = 1;
							if(target!=null)
								magic[4].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
						}
					}
					else if(!magic[4].useCharge(mpower>>16)){
						moffX = 0x10000*18;
						moffY = -0x10000*4;
						magic[4].use(mpower>>16,this);
						magic[4].r = 0.0;
					}
					else{
						motion = 19;
						// 0xe0ffffff clears bits 24-28 before the new resume motion is OR-ed in.
						// Otherwise a motion left from an earlier charge would mix into it.
						v0 &= 0xe0ffffff;
						v0 |= 0x7000000;
						acnt = 0;
						mpower = 655360;
					}
					if(y2>0.1)
						y2 = 0.1;
					break;
				case 8:
					//上空へワープしてから撃つ
					if(acnt<=1){
						// Only warps when the spot 200 units straight up is free. Otherwise the
						// motion is dropped.
						if(!apc.field.isHit(x,y-0x10000*200,blcW,blcH)){
							if(!magic[5].useCharge(mpower>>16)){
								moffX = 0x10000*18;
								moffY = -0x10000*4;
								Effect effect = new Effect(19,39,24,apc);
								effect.r1 = x;
								effect.g1 = y-0x10000*200;
								effect.apFirst(x,y,0.0,0.0);
								y -= 0x10000*200;
							}
							else{
								motion = 19;
								v0 &= 0xe0ffffff;
								v0 |= 0x8000000;
								acnt = 0;
								mpower = 655360;
							}
						}
						else{
							acnt = 0;
							motion = 0;
						}
					}
					if(acnt>=1){
						if(acnt<24){
							io[0].imId = -1;
							y2 = -0.1;
						}
						else if(acnt<80){
							io[0].imId = 1;
							y2 = -0.1;
							if(acnt==24){
								magic[5].r = target==null?Math.PI/4.0
									:Math.atan2(target.y-(y+moffY),((target.x>x!=toRight?x:target.x)-x)*(toRight?1:-1)-moffX);
								magic[5].use(80,this);
								canShotMagic = true;
							}
						}
						else if(acnt<120){
							io[0].imId = 1;
							y2 -= 0.3;
							if(y2>2.5)
								y2 = 2.5;
						}
						else{
							acnt = 0;
							motion = 0;
						}
					}
					break;
				case 9:case 10:
					io[0].imId = 1;
					if(acnt<=1){
						if(!magic[6].useCharge(mpower>>16)){
							moffX = 0x10000*18;
							moffY = -0x10000*4;
							magic[6].use(mpower>>16,this);
							if(motion!=9){
								acnt = 0;
								// 3375103 is 51 units plus 32767, just under 51.5 units. Below
								// that the character moves on to motion 13 with 91 units
								// (5963776).
								if(mpower<3375103){
									motion = 13;
									mpower = 5963776;
								}
							}
							else{
								acnt = 0;
								motion = 0;
							}
						}
						else{
							v0 &= 0xe0ffffff;
							// Saves the current motion (9 or 10) as the resume motion. After
							// charging, the same attack is retried.
							v0 |= motion<<24;
							motion = 19;
							acnt = 0;
						}
					}
					break;
				case 11:
					if(acnt>1){
						if(magic[7].stcnt<=0&&magic[7].shcnt>0)
							acnt--;
						if(acnt<180&&(acnt+magic[7].shcnt)%8==0){
							Effect effect = new Effect(10,(acnt>=60?30-(acnt-60)/3:acnt/2)+40,30,apc);
							effect.setColor1(0,255,255);
							effect.r2 = 0;
							effect.g2 = -1;
							effect.apFirst(x+(toRight?moffX:-moffX),y+moffY,0.0,0.0);
						}
						if(magic[7].stcnt==8){
							Effect effect = new Effect(9,100,40,apc);
							effect.setColor1(208,255,255);
							effect.r2 = 4;
							effect.g2 = 3072;
							effect.apFirst(x+(toRight?moffX:-moffX),y+moffY,0.0,0.0);
						}
						if(acnt>=210){
							acnt = 0;
							motion = 0;
						}
					}
					else if(!magic[7].useCharge(mpower>>16)){
						moffX = 0x10000*18;
						moffY = -0x10000*4;
						magic[7].use(mpower>>16,this);
						if(target!=null)
							toRight = target.x>x;
					}
					else{
						motion = 19;
						v0 &= 0xe0ffffff;
						v0 |= 0xb000000;
						acnt = 0;
					}
					break;
				case 12:
					if(acnt>1){
						if(magic[8].shcnt<=0){
							if(acnt>=40){
								acnt = 0;
								// 6553600 is 100 units. The attack loops while more than that
								// remains.
								if(mpower<=6553600)
									motion = 0;
							}
						}
						else{
							if(target!=null)
								magic[8].r = Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
							acnt = 1;
						}
					}
					else if(!magic[8].useCharge(mpower>>16)){
						moffX = 0x10000*18;
						moffY = -0x10000*4;
						magic[8].use(mpower>>16,this);
						magic[8].r = 0.0;
						canShotMagic = true;
					}
					else{
						motion = 19;
						v0 &= 0xe0ffffff;
						v0 |= 0xc000000;
						acnt = 0;
					}
					break;
				case 13:
					if(acnt>1){
						if(magic[9].stcnt<=0){
							if(magic[9].shcnt<=0){
								if(acnt>=120){
									acnt = 0;
									motion = 0;
								}
								else{
									io[0].imId = acnt>80||acnt%36<18?1:2;
									y2 -= 0.49;
									if(y2>1.0)
										y2 = 1.0;
								}
							}
							else{
								io[0].imId = magic[9].shcnt%20>=10?2:1;
								acnt = 1;
								y2 = 0.0;
							}
						}
						else{
							io[0].imId = magic[9].stcnt>100
								||(magic[9].stcnt>=40?magic[9].stcnt%30<15:magic[9].stcnt%20<10)?1:2;
							y2 = -0.3;
							if(magic[9].stcnt%8==0){
								// 32400 is 180², so the ring grows from size 36 at stcnt 180 to 76
								// at stcnt 0.
								Effect effect = new Effect(10,
									(180-magic[9].stcnt)*(180-magic[9].stcnt)*40/32400+36,30,apc);
								effect.setColor1(0,255,255);
								effect.r2 = 0;
								effect.g2 = -1;
								effect.apFirst(x+(toRight?moffX:-moffX),y+moffY,0.0,0.0);
							}
							acnt = 1;
						}
					}
					else if(!magic[9].useCharge(mpower>>16)){
						moffX = 0x10000*18;
						moffY = -0x10000*4;
						magic[9].use(mpower>>16,this);
						canShotMagic = true;
					}
					else{
						v0 &= 0xe0ffffff;
						v0 |= 0xd000000;
						motion = 19;
						acnt = 0;
						if(mpower<3538944)
							mpower = 3538944;
					}
					break;
				case 14:
					if(acnt>1){
						if(acnt>=240){
							magic[10].use(190,this);
							motion = 15;
							acnt = -1;
						}
						else{
							y2 = acnt>=180?0.0:-0.15;
							io[0].imId = acnt%30>=15?2:1;
							if(acnt%30==0){
								Effect effect = new Effect(9,60,20,apc);
								effect.setColor1(192,192,255);
								effect.r2 = 4;
								effect.g2 = 3072;
								effect.apFirst(x,y,0.0,0.0);
								apc.applet.camera.vibrate(5);
							}
						}
					}
					else if(!magic[10].useCharge(mpower>>16)){
						moffX = 0x10000*18;
						moffY = -0x10000*4;
					}
					else{
						v0 &= 0xe0ffffff;
						v0 |= 0xe000000;
						motion = 19;
						acnt = 0;
					}
					break;
				case 15:
					io[0].imId = -1;
					magic[10].r = target==null||target.invisible?Random.d()*Math.PI
						:Math.atan2(target.y-(y+moffY),(target.x-x)*(toRight?1:-1)-moffX);
					// Motion 15 is also in the warp list above, so acnt must not pass v1 here
					// either. Each segment restarts via acnt = -1 until the magic stops shooting.
					if(acnt>=v1){
						mpower--;
						if(magic[10].shcnt<=0){
							motion = 16;
							acnt = 0;
							y2 = -4.0;
						}
						else
							acnt = -1;
					}
					break;
				case 16:
					y2 -= 0.5;
					y2 *= 0.98;
					io[0].imId = acnt>=60
						?(acnt>=120?(acnt>180||acnt%30<15?1:2):(acnt%16>=8?2:1))
						:(acnt%16>=8?4:3);
					if(acnt==110){
						Effect effect = new Effect(9,300,60,apc);
						effect.setColor1(255,255,255);
						effect.r2 = 2;
						effect.g2 = 6144;
						effect.apFirst(x+(toRight?1179648:-1179648),y-262144,0.0,0.0);
						apc.applet.camera.vibrate(10);
					}
					if(acnt>240){
						acnt = 0;
						motion = 0;
					}
					break;
				case 17:
					io[0].imId = 1;
					if(!magic[11].useCharge(mpower>>16)){
						magic[11].use(mpower>>16,this);
						canShotMagic = true;
						motion = 0;
						acnt = 0;
					}
					else{
						v0 &= 0xe0ffffff;
						v0 |= 0x11000000;
						motion = 19;
						acnt = 0;
						mpower = 65536;
					}
					break;
				case 18:
					io[0].imId = 1;
					if(!magic[12].useCharge(mpower>>16)){
						if(acnt==1){
							magic[12].use(80,this);
							canShotMagic = true;
							motion = 0;
							acnt = 0;
						}
					}
					else{
						v0 &= 0xe0ffffff;
						v0 |= 0x12000000;
						motion = 19;
						acnt = 0;
						mpower = 655360;
					}
					break;
				case 19:
					io[0].imId = 1;
					if(acnt==1){
						ef_charge = new Effect(6,60,50,apc);
						ef_charge.apFirst(x,y,0.0,0.0);
						ef_charge.setColor1(18,-4,0);
						mpower += 3276800;
						x2 = 0.0;
					}
					if(acnt>=52){
						motion = v0>>24&0x3f;
						v0 &= 0xffffff;
						acnt = 0;
						ef_charge.time = ef_charge.mtime;
						ef_charge = null;
					}
					if(y2>0.1)
						y2 = 0.1;
					break;
				case 20:
					if(acnt<=1){
						if(!magic[13].useCharge(mpower>>16)){
							magic[13].use(mpower>>16,this);
							canShotMagic = true;
							acnt = 0;
							motion = 0;
						}
						else{
							motion = 19;
							v0 &= 0xe0ffffff;
							v0 |= 0x14000000;
							acnt = 0;
							mpower = 655360;
						}
					}
					break;
				default:
					break;
				}
				if(y2>5.0)
					y2 = 5.0;
				break action;
			case 4:case 41:
				if(csubType==4){
					invisible = true;
					if(v5==1)
						v5 = Random.i(120)+60;
					if(v5>0){
						v5--;
						if(!gostMove(v5<2||(boundFlag&0xf)!=0))
							break action;
						v5 = 0;
						acnt = 0;
					}
				}
				if(!floating){
					floating = true;
					y2 = 0.0;
					x2 = 0.0;
				}
				if((boundFlag&0xf)==0){
					v1 = 0;
					double speed2 = x2*x2+y2*y2;
					// d0 is a target squared speed. Below 40% of it the velocity grows with some
					// noise, up to d0 it grows slowly, and above d0+0.4 it decays by 4% per call.
					if(speed2<d0*0.4){
						x2 += Random.sd()*0.04+x2*0.07;
						y2 += Random.sd()*0.04+y2*0.07;
					}
					else if(speed2<d0){
						x2 += x2*0.006;
						y2 += y2*0.006;
					}
					else if(speed2>d0+0.4){
						x2 *= 0.96;
						y2 *= 0.96;
					}
				}
				else{
					//壁で反射
					if(bndX!=0.0||bndY!=0.0){
						// Reflects the velocity about the contact normal (bndX, bndY) with v -
						// 2(v·n)n, and only while moving into the surface. oldX2 keeps the
						// pre-reflection x2 because x2 changes first.
						if(bndX*x2+bndY*y2<0.0){
							double oldX2 = x2;
							x2 -= 2.0*oldX2*bndX*bndX+2.0*y2*bndY*bndX;
							y2 -= 2.0*y2*bndY*bndY+2.0*oldX2*bndX*bndY;
						}
					}
					else{
						// Without a normal, each axis is flipped only when moving into the touched
						// side. Touching both opposite sides (3 or 12) flips it anyway.
						if((boundFlag&3)==1&&y2<0.0||(boundFlag&3)==2&&y2>0.0||(boundFlag&3)==3)
							y2 = -y2;
						if((boundFlag&0xc)==4&&x2<0.0||(boundFlag&0xc)==8&&x2>0.0||(boundFlag&0xc)==12)
							x2 = -x2;
					}
					// v1 counts consecutive calls in contact with a wall and is reset when free.
					// After 250 the character dies.
					v1++;
					if(v1>=250)
						dead();
				}
				if(motion==1){
					if(ctype!=41){
						if(csubType==1)
							Magic.getTamaInstance(82,3).appear(x,y,0.0,3.0,id,apc,null);
						else if(csubType==2)
							Magic.getTamaInstance(82,4).appear(x,y,0.0,1.0,id,apc,null);
						motion = 0;
						acnt = 0;
					}
					else{
						if(acnt==1)
							apc.mySound.playWave(apc.wvid,2,12,0.8);
						if(acnt==3){
							double ang = Random.d()*Math.PI*2.0;
							double spd = Random.d()*8.0;
							Magic.getTamaInstance(82,5)
								.appear(x,y,Math.cos(ang)*spd,Math.sin(ang)*spd,id,apc,null);
							if(v2<=0){
								acnt = 0;
								motion = 0;
							}
							else{
								v2--;
								acnt = 1;
							}
						}
					}
				}
				if(ctype==41&&motion==2){
					if(acnt<30){
						x2 *= 0.01;
						y2 *= 0.01;
					}
					if(acnt==30){
						// Needs a non-zero velocity. The 30 calls of ×0.01 shrink it but keep its
						// direction, and this gives it length 20 again.
						double inv = 1.0/Math.sqrt(x2*x2+y2*y2);
						double ux = x2*inv;
						double uy = y2*inv;
						x2 = ux*20.0;
						y2 = uy*20.0;
					}
					if(acnt>30){
						hitEnable = false;
						Effect effect = new Effect(9,20,10,apc);
						effect.setColor1(255,192,192);
						effect.r2 = 2;
						effect.g2 = 1280;
						effect.apFirst(x,y,x2*0.2,y2*0.2);
					}
					dmask = 9;
					if(acnt>120){
						hitEnable = true;
						acnt = 0;
						motion = 0;
					}
				}
				if(csubType==3){
					//近くの敵を回り込むように避ける
					MyChara chara = apc.applet.searchEnemy(x,y,70,-id,2.25E08,false);
					if(chara==null){
						through = false;
						grav = true;
					}
					else{
						double dx = (chara.x-x)*1.52587890625e-5;
						double dy = (chara.y-y)*1.52587890625e-5;
						double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
						double ux = dx*inv;
						double uy = dy*inv;
						// side records which side of the obstacle the velocity already passes on.
						// The goal point sits 1.6 × size from the obstacle's centre, on that side
						// and a little back, and the velocity is set to 4 toward it.
						int side = -x2*uy+y2*ux>0.0?1:0;
						double goalX = chara.x*1.52587890625e-5+(-ux-uy*(side==0?-1:1))*chara.size*1.6;
						double goalY = chara.y*1.52587890625e-5+(-uy+ux*(side==0?-1:1))*chara.size*1.6;
						double tx = goalX-x*1.52587890625e-5;
						double ty = goalY-y*1.52587890625e-5;
						double tinv = 1.0/Math.sqrt(tx*tx+ty*ty);
						x2 = tx*tinv*4.0;
						y2 = ty*tinv*4.0;
						through = true;
						grav = false;
					}
				}
				io[0].imId = 0;
				break action;
			case 5:
				x2 = 0.0;
				io[0].imId = 0;
				if((boundFlag&2)!=0){
					if(bndX!=0.0)
						r = Math.PI/4.0*(bndX>0.0?1:-1)*(toRight?1:-1);
					else
						r = 0.0;
				}
				if(csubType!=2){
					if(y2>4.0)
						y2 = 4.0;
					break action;
				}
				io[0].imId = (boundFlag&2)!=0||!(y2>5.5)?0:1;
				atfl.dmg = param.bodyDmg;
				if(y2>6.0)
					y2 = 6.0;
				if(motion==1){
					atfl.dmg = param.bodyDmg;
					x2 = d0;
					y2 = d1;
					r = 0.0;
					if(acnt>=100){
						x2 = 0.0;
						y2 = 6.0;
						acnt = 0;
						motion = 0;
					}
				}
				break action;
			case 6:
				atfl.dmg = param.bodyDmg;
				if(csubType==2){
					invisible = true;
					if(v5!=0){
						if(!gostMove((boundFlag&0xf)!=0))
							break action;
						v5 = 0;
						acnt = 0;
					}
					y2 -= 0.4;
				}
				switch(motion){
				case 0:
					io[0].imId = 0;
					if((boundFlag&2)!=0)
						x2 = 0.0;
					if((boundFlag&2)!=0&&bndY<-0.1&&bndY>-0.8){
						v0++;
						if(v0>2)
							motion = 4;
					}
					else
						v0 = 0;
					break;
				case 1:
					io[0].imId = (acnt&8)==0?1:0;
					x2 = 0.0;
					if(acnt>=31)
						motion = 0;
					break;
				case 2:
					io[0].imId = 0;
					// One full roll takes v2 calls and d0 is the angle per call. x2 = d0 × 10
					// matches a radius of 10: with v2=75, d0 is about 0.0838 and x2 about 0.838.
					v2 = csubType==0?75:(csubType==1||csubType==2?60:70);
					d0 = Math.PI*2.0/v2;
					io[0].r = d0*acnt*(toRight?1:-1);
					x2 = d0*10.0*(toRight?1:-1);
					if(acnt>=v2){
						motion = 0;
						acnt = 0;
						io[0].r = 0.0;
					}
					if((boundFlag&2)!=0&&bndY<-0.1&&bndY>-0.8){
						v0++;
						if(v0>2)
							motion = 4;
					}
					else
						v0 = 0;
					break;
				case 3:
					io[0].imId = acnt>=40?0:1;
					if(acnt<40)
						x2 = 0.0;
					else if(acnt==40){
						x2 = (csubType==0?4:(csubType==2?3:6))*(toRight?1:-1);
						y2 = csubType==0?-5.0:(csubType==1?-7.0:(csubType==2?-3.5:-4.0));
						atfl.dmg = param.bodyDmg*2;
						v1 = 2;
					}
					else if(acnt>45&&(boundFlag&2)!=0){
						x2 = 0.0;
						motion = 0;
						acnt = 0;
					}
					break;
				case 4:
					io[0].imId = 0;
					// io[0].r is wrapped into [-π, π] before the near-zero test, so the roll ends
					// upright whichever way it spun.
					if(Math.abs(x2)<0.4&&bndY<-0.8){
						atfl.dmg = param.bodyDmg;
						x2 = x2>0.0?0.4:-0.4;
						while(io[0].r>Math.PI)
							io[0].r -= Math.PI*2.0;
						while(io[0].r<-Math.PI)
							io[0].r += Math.PI*2.0;
						if(Math.abs(io[0].r)<0.04){
							motion = 0;
							acnt = 0;
							io[0].r = 0.0;
						}
					}
					else{
						if((boundFlag&2)!=0)
							x2 += (bndX*(csubType==0?4.0:(csubType==2?2.4:5.0))-x2)*0.02;
						atfl.dmg = param.bodyDmg*2;
					}
					io[0].r += x2*0.11;
					break;
				default:
					break;
				}
				if(y2>4.0)
					y2 = 4.0;
				// Touching all four sides at once for 100 calls in a row counts as stuck and kills
				// the character.
				if((boundFlag&0xf)!=15){
					v3 = 0;
					break action;
				}
				v3++;
				if(v3>=100)
					dead();
				break action;
			case 7:
				io[0].imId = 0;
				io[0].r = 0.0;
				if(motion==1){
					io[0].imId = 1;
					if((csubType&1)==0)
						io[0].r = Math.PI/4.0*(toRight?1:-1);
					// The shot is released once at 45. For odd csubType the shot also goes upward.
					if(acnt==45){
						Tama tama = Magic.getTamaInstance(81,csubType);
						double vy = 0.0;
						double vx;
						if((csubType&1)!=0){
							vx = 2.5;
							vy = -4.5;
						}
						else
							vx = 3.5;
						if(!toRight)
							vx = -vx;
						tama.appear(x,y,vx,vy,id,apc,null);
						apc.mySound.playWave(apc.wvid,2,2,1.0);
					}
					if(acnt>=45)
						io[0].imId = 2;
					if(acnt>=80){
						acnt = 0;
						motion = 0;
					}
					// Each pass through acnt 56 uses one of v0 and jumps back to 38, so the shot
					// at 45 repeats. With v0=3 it fires three times before reaching 80.
					if(acnt==56){
						v0--;
						if(v0>0)
							acnt -= 18;
					}
				}
				if(y2>3.0)
					y2 = 3.0;
				break action;
			case 8:
				io[0].imId = y2>2.5?1:0;
				if((boundFlag&2)!=0){
					y2 = d1;
					x2 += toRight?1.0:-1.0;
					double limit = csubType!=0?1.3:1.0;
					if(x2>=limit)
						x2 = limit;
					if(x2<=-limit)
						x2 = -limit;
				}
				y2 -= 0.25;
				if(y2>3.0)
					y2 = 3.0;
				break action;
			case 9:
				io[0].imId = 1;
				if(motion==1){
					// Magic may shoot from acnt 45-stcnt on. acnt is held at 44 while stcnt is
					// positive, so the wind-up waits for the magic.
					canShotMagic = acnt>=45-magic[0].stcnt;
					if(acnt<45){
						io[0].imId = 0;
						if(acnt==44&&magic[0].stcnt>0)
							acnt--;
					}
					else if(acnt>=90){
						if(magic[0].shcnt<=0){
							acnt = 0;
							motion = 0;
							mpower = 0;
						}
						else
							acnt--;
					}
				}
				if(y2>3.0)
					y2 = 3.0;
				break action;
			case 10:
				floating = true;
				atfl.dmg = param.bodyDmg;
				atfl.d = size = param.size;
				toRight = true;
				switch(motion){
				case 0:
					if((boundFlag&1)!=0&&y2<0.0)
						y2 = -y2;
					if((boundFlag&2)!=0&&y2>0.0)
						y2 = -y2;
					if((boundFlag&4)!=0&&x2<0.0)
						x2 = -x2;
					if((boundFlag&8)!=0&&x2>0.0)
						x2 = -x2;
					io[0].imId = (acnt/8)&3;
					//8方向に進む
					if((boundFlag&0xf)!=0)
						v0 = (int)(Math.atan2(y2,x2)*4.0/Math.PI+8.0)&7;
					// v0 is one of 8 directions, recomputed only on contact. Adding 8 keeps the
					// value positive before truncation. Moving straight up gives atan2 = -π/2, so
					// -2+8 = 6 and r = 3π/2. The velocity then eases 8% per call toward speed 2.1
					// in that direction.
					r = v0*Math.PI/4.0;
					x2 += (Math.cos(r)*2.1-x2)*0.08;
					y2 += (Math.sin(r)*2.1-y2)*0.08;
					break;
				case 1:
					if(acnt<80){
						y2 = 0.0;
						x2 = 0.0;
						r = Math.atan2(d1,d0);
						if(acnt>=40)
							io[0].imId = (acnt/5+2)&3;
						else
							io[0].imId = (acnt/6)&3;
					}
					else if(acnt<94){
						io[0].imId = (acnt/3)&3;
						x2 = -3.0*d0;
						y2 = -3.0*d1;
					}
					else{
						io[0].imId = 4+acnt%3;
						atfl.dmg = param.bodyDmg*(csubType!=0?5:3);
						atfl.d = size = param.size*1.5;
						double spd = csubType!=0?9.0:7.0;
						x2 = spd*d0;
						y2 = spd*d1;
						if((acnt-95)%6==0)
							apc.mySound.playWave(apc.wvid,5,2,csubType!=0?0.85:0.75);
						if(acnt>98&&(boundFlag&0xf)!=0){
							motion = 2;
							acnt = 0;
						}
					}
					break;
				default:
					x2 *= 0.5;
					y2 *= 0.5;
					if(acnt<40)
						io[0].imId = (acnt/3+2)&3;
					else if(acnt<80)
						io[0].imId = (acnt/5+3)&3;
					else if(acnt<110)
						io[0].imId = (acnt/6+2)&3;
					else if(acnt<140)
						io[0].imId = 0;
					else{
						acnt = 0;
						motion = 0;
					}
					break;
				}
				break action;
			case 11:
				if(csubType==0){
					invisible = true;
					if(v5==1)
						v5 = Random.i(120)+60;
					if(v5<=0){
						io[0].imId = 0;
						floating = true;
						io[0].imId = 0;
						if((boundFlag&0xf)==0)
							v1 = 0;
						else{
							if((boundFlag&1)!=0&&y2<0.0)
								y2 = -y2;
							if((boundFlag&2)!=0&&y2>0.0)
								y2 = -y2;
							if((boundFlag&4)!=0&&x2<0.0)
								x2 = -x2;
							if((boundFlag&8)!=0&&x2>0.0)
								x2 = -x2;
							v1++;
							if(v1>=250)
								dead();
						}
						if(target!=null&&x2*x2+y2*y2<2.0){
							double dx = (target.x-x)*1.52587890625e-5;
							double dy = (target.y-y)*1.52587890625e-5;
							double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
							double ux = dx*inv;
							double uy = dy*inv;
							x2 += Random.sd()*0.12+ux*0.018;
							y2 += Random.sd()*0.12+uy*0.018;
						}
						x2 *= 0.995;
						y2 *= 0.995;
						y += (int)(Math.cos(acnt*Math.PI*0.01)*0.6*0x10000);
						toRight = x2>0.0;
					}
					else{
						v5--;
						if(gostMove(v5<2||(boundFlag&0xf)!=0)){
							v5 = 0;
							acnt = 0;
						}
					}
				}
				else if(csubType==1){
					invisible = true;
					through = true;
					if(motion!=0){
						y2 -= 0.3;
						if(y2>2.0)
							y2 = 2.0;
						io[0].imId = 0;
						io[1].imId = 0;
						x2 = 0.0;
						int ny = y;
						if(d0>16.0)
							d0 = 16.0;
						else if(d0<-16.0)
							d0 = -16.0;
						d2 += d0*0.1;
						if(d2>5.0)
							d2 = 5.0;
						else if(d2<-5.0)
							d2 = -5.0;
						d1 += d0+d2;
						if(d1<4.0){
							d1 = 4.0;
							if(d2<0.0)
								d2 *= -0.1;
						}
						//下の地面を探す
						while(ny<apc.field.getHeight()*16<<16
								&&!apc.field.isHit(x,ny+(int)(d1*0x10000),blcW,1,true,true))
							ny += 0x10000*10;
						// The loop above steps ny down 10 units at a time until the stem end
						// touches ground, and stops at the field bottom: height × 16 units,
						// shifted to 16.16. If no ground is found, the body returns to motion 0.
						if(ny<apc.field.getHeight()*16<<16){
							while(ny>0&&apc.field.isHit(x,ny+(int)(d1*0x10000),blcW,1,true,true))
								ny -= 0x10000;
							if(ny>0){
								// Shrinks the stem by half a unit for every half unit the head
								// overlaps. A negative length means there is no room, and the
								// character dies.
								while(d1>0.0&&apc.field.isHit(x,ny,blcW,1,true,true)){
									ny += 0x8000;
									d1 -= 0.5;
									if(d2>0.0)
										d2 *= -0.1;
								}
								if(!(d1<0.0)){
									y = ny;
									io[1].y = (int)(d1*0x10000);
									leaveAtfl = true;
									if(body2==null){
										body2 = new HitField(this);
										apc.hitJudger.addHittable(body2);
									}
									body2.life = life;
									body2.size = size;
									atfl.x = body2.x = x;
									// The attack field and body2 move along the stem by acnt&7
									// each call, so one field covers the whole stem over 8 calls.
									atfl.y = body2.y = y+(int)((acnt&7)*d1*0x10000/7.0);
								}
								else
									dead();
							}
							else
								toNull();
						}
						else{
							motion = 0;
							acnt = 0;
						}
					}
					else{
						io[0].imId = -1;
						io[1].imId = -1;
						if(gostMove((boundFlag&2)!=0)){
							motion = 1;
							acnt = 0;
						}
					}
				}
				break action;
			case 12:
				floating = true;
				io[0].imId = (v2&8)==0?1:0;
				v2++;
				if((boundFlag&1)!=0&&y2<0.0)
					v1 = 0;
				if((boundFlag&2)!=0&&y2>0.0)
					v1 = 27;
				if((boundFlag&4)!=0&&x2<0.0)
					v0 = 0;
				if((boundFlag&8)!=0&&x2>0.0)
					v0 = 166;
				if(motion==0){
					// Hitting a wall resets the phase so the cosine reverses direction. v0=166
					// gives cos(0.996π), about -1, so x2 is about -1.8. v1=27 gives cos(0.972π),
					// about -0.996, so y2 is about -1.49, upward. Zero gives the positive maximum.
					x2 = Math.cos(v0*Math.PI*0.006)*1.8;
					y2 = Math.cos(v1*Math.PI*0.036)*1.5;
					v0++;
					v1++;
				}
				else if(motion==1){
					y2 = 0.0;
					x2 = 0.0;
					dmask = 6;
					if(acnt==90){
						apc.mySound.playWave(apc.wvid,3,5,1.0);
						for(int i=0;i<8;i++)
							Magic.getTamaInstance(91,0)
								.appear(x,y,Math.cos(i*Math.PI/4.0)*3.0,Math.sin(i*Math.PI/4.0)*3.0-1.5,id,apc,null);
						motion = 0;
						acnt = 0;
					}
					v2 += 2;
				}
				break action;
			case 13:case 14:
				if(io[0].imId<0)
					io[0].imId = 0;
				if((boundFlag&2)!=0)
					x2 = 0.0;
				if(motion==1){
					io[0].imId = 0;
					io[1].imId = io[2].imId = -1;
					Magic.getTamaInstance(80,ctype!=13?1:0)
						.appear(x,y,toRight?2.4:-2.4,-4.5,id,apc,null);
					acnt = 0;
					motion = 0;
					apc.mySound.playWave(apc.wvid,2,0,1.0);
				}
				else if(motion==2){
					io[0].imId = 1;
					io[1].imId = io[2].imId = 0;
					io[1].y = 0x10000*10;
					io[2].y = 0x10000*5;
					if(v0!=0){
						io[1].x = 8-acnt;
						io[2].x = acnt-8;
					}
					else{
						io[1].x = acnt-8;
						io[2].x = 8-acnt;
					}
					io[1].x += toRight?0:0;
					io[2].x += toRight?0:0;
					// <<17 is two units per step, so io[1].x swings from -16 to 16 units as acnt
					// goes from 0 to 16.
					io[1].x <<= 17;
					io[2].x <<= 17;
					x2 = toRight?2.0:-2.0;
					if(acnt>=16){
						if(!toRight&&(boundFlag&4)!=0)
							toRight = true;
						else if(toRight&&(boundFlag&8)!=0)
							toRight = false;
						acnt = 0;
						motion = 0;
						v0 ^= 1;
						apc.mySound.playWave(apc.wvid,5,ctype!=13?4:3,1.0);
					}
				}
				if(ctype!=13){
					if((boundFlag&2)==0){
						v1++;
						// The fall-speed cap rises from 2.8 to 6.0 after 30 calls in the air.
						// Landing after such a fall shakes the field.
						if(y2>2.8)
							y2 = v1<=30?2.8:6.0;
					}
					else{
						if(v1>30)
							apc.field.quake(15);
						v1 = 0;
					}
					if(y2<-1.0)
						x2 = toRight?0.1:-0.1;
				}
				else if(y2>2.8)
					y2 = 2.8;
				if((boundFlag&2)!=0)
					v2 = 0;
				else
					v2++;
				if(v2>=2){
					io[0].imId = 0;
					io[1].imId = io[2].imId = -1;
					motion = 0;
					acnt = 0;
				}
				break action;
			case 15:
			{
				//壁に張り付いて移動する
				if(io[0].imId!=0){
					// Probes 8 units (524288) on each side. v1 becomes 1 for floor, 0 for ceiling,
					// 2 for left wall, 3 for right wall, or 4 for none. These match boundFlag bits
					// 1<<v1 (2, 1, 4, 8) used below.
					v1 = 4;
					if(apc.field.isHit(x,y+524288,blcW,blcH))
						v1 = 1;
					else if(apc.field.isHit(x,y-524288,blcW,blcH))
						v1 = 0;
					else if(apc.field.isHit(x-524288,y,blcW,blcH))
						v1 = 2;
					else if(apc.field.isHit(x+524288,y,blcW,blcH))
						v1 = 3;
					if(v1!=4){
						motion = 1;
						acnt = 100;
					}
					v2 = 0;
				}
				io[0].imId = 0;
				io[1].imId = 0;
				toRight = false;
				double spd = v0*0.2;
				if(target==null){
					io[1].x = (v1==1?6:(v1==0?-6:0))*(spd>0.0?1:-1)<<16;
					io[1].y = (v1==2?6:(v1==3?-6:0))*(spd>0.0?1:-1)<<16;
				}
				else{
					io[1].x = (target.x<=x?-5:5)<<16;
					io[1].y = (target.y<=y?-5:5)<<16;
				}
				if(v1<=3){
					io[0].r += spd*0.0625;
					if(io[0].r>Math.PI)
						io[0].r -= Math.PI*2.0;
					if(io[0].r<-Math.PI)
						io[0].r += Math.PI*2.0;
				}
				if((boundFlag&2)!=0&&y2<-7.0){
					acnt = 0;
					motion = 0;
					break action;
				}
				if(motion==0){
					floating = false;
					if((boundFlag&2)!=0){
						motion = 1;
						acnt = 0;
						v2 = 0;
						v1 = 1;
					}
					if(y2>4.0)
						y2 = 4.0;
					break action;
				}
				if(motion!=1)
					break action;
				// step is the distance travelled along the current side, in whole units. Side
				// switches and corner checks wait for 3 steps so the wall just left is not taken
				// again.
				int step = (int)(acnt*Math.abs(spd));
				if(step>=3){
					if(v1!=1&&(boundFlag&2)!=0){
						v1 = 1;
						acnt = 0;
					}
					else if(v1!=0&&(boundFlag&1)!=0){
						v1 = 0;
						acnt = 0;
					}
					else if(v1!=2&&(boundFlag&4)!=0){
						v1 = 2;
						acnt = 0;
					}
					else if(v1!=3&&(boundFlag&8)!=0){
						v1 = 3;
						acnt = 0;
					}
					if((boundFlag&0xf)!=0)
						v2 = 0;
				}
				floating = true;
				if(v1>1){
					y2 = v1!=2?-spd:spd;
					if(step<1)
						x2 = 0.0;
					else
						x2 = v1!=2?1.0:-1.0;
				}
				else{
					x2 = v1!=0?spd:-spd;
					y2 = (v1!=0?1:-1)+spd*bndX*1.41421356;
				}
				if(v2!=0){
					//角を回り込み中
					if(step<14){
						if(v1>1)
							x2 = 0.0;
						else
							y2 = 0.0;
					}
					else if(step>20){
						// Still no contact with side v1 after 20 steps of turning means the corner
						// was lost, and the character drops back to falling.
						if((boundFlag&1<<v1)!=0)
							v2 = 0;
						else{
							acnt = 0;
							motion = 0;
							v1 = 4;
						}
					}
					else if(v1>1)
						x2 = (((v1==2?1:0)^(spd<0.0?1:0))==0?spd:-spd)*1.2;
					else
						y2 = (((v1==0?1:0)^(spd<0.0?1:0))==0?spd:-spd)*1.2;
					break action;
				}
				if(step<3||(boundFlag&1<<v1)!=0)
					break action;
				//壁が途切れたので回り込む
				if(!(spd>0.0)){
					// Contact was lost and this is not a corner turn, so the character moves onto
					// the next side around the corner. The rotation sense depends on the sign of
					// spd.
					if(v1==0)
						v1 = 2;
					else if(v1==1)
						v1 = 3;
					else if(v1==2)
						v1 = 1;
					else
						v1 = 0;
				}
				else{
					if(v1==0)
						v1 = 3;
					else if(v1==1)
						v1 = 2;
					else if(v1==2)
						v1 = 0;
					else
						v1 = 1;
				}
				acnt = 0;
				v2 = 1;
				break action;
			}
			case 16:
			{
				floating = true;
				toRight = false;
				io[0].imId = io[1].imId = 0;
				if(target==null)
					io[1].x = io[1].y = 0;
				else{
					io[1].x = (target.x<=x?-3:3)<<16;
					io[1].y = (target.y<=y?-3:3)<<16;
				}
				v2++;
				y2 = 0.0;
				x2 = 0.0;
				if(v0==1)
					x2 = -0.5;
				else if(v0==2)
					x2 = 0.5;
				else if(v0==3)
					y2 = -0.5;
				else if(v0==4)
					y2 = 0.5;
				x2 += Math.cos(v2*0.06)*1.068115234;
				y2 += Math.sin(v2*0.06)*1.068115234;
				io[0].r += 0.16;
				if(io[0].r>Math.PI*2.0)
					io[0].r -= Math.PI*2.0;
				if(motion!=1)
					break action;
				if(target==null){
					motion = 0;
					break action;
				}
				dmask = 3;
				if(acnt<=30)
					break action;
				double dx = (target.x-x)*1.52587890625e-5;
				double dy = (target.y-y)*1.52587890625e-5;
				double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
				double spd = csubType!=2?(csubType!=3?3.2:2.6):4.5;
				Magic.getTamaInstance(83,csubType).appear(x,y,dx*inv*spd,dy*inv*spd,id,apc,null);
				if(csubType==1){
					// The two extra shots are the aim direction rotated by +30° and -30°: 0.866
					// and 0.5 are cos and sin of 30°.
					Magic.getTamaInstance(83,csubType)
						.appear(x,y,(dx*0.866-dy*0.5)*inv*spd,(dx*0.5+dy*0.866)*inv*spd,id,apc,null);
					Magic.getTamaInstance(83,csubType)
						.appear(x,y,(dx*0.866+dy*0.5)*inv*spd,(-dx*0.5+dy*0.866)*inv*spd,id,apc,null);
				}
				apc.mySound.playWave(apc.wvid,2,0,0.7);
				acnt = 0;
				motion = 0;
				break action;
			}
			case 17:
				if((boundFlag&2)!=0)
					x2 = 0.0;
				if(y2>5.0)
					y2 = 5.0;
				io[0].imId = 0;
				if(v0==0){
					MainApplet.printMessage("はこの敵未定義");
					v0 = 4;
				}
				if(motion!=1)
					break action;
				if(acnt<120)
					dmask = 3;
				else if(acnt==120){
					MyChara chara = new MyChara(Math.abs(v0),v1,x>>16,(y>>16)-5,id,1,-1,"",apc);
					chara.x2 = Random.sd()*0.75;
					chara.y2 = Random.d()-5.0;
					chara.v0 = v2;
					chara.v1 = v3;
					apc.applet.addChara(chara);
					apc.applet.randomDot(x,y-400000,Color.WHITE,Color.BLACK,Color.WHITE,Color.BLACK,10,30,8.0,6,0.0);
				}
				else if(acnt>=180){
					acnt = 0;
					motion = 0;
				}
				else
					io[0].imId = 1;
				break action;
			case 18:
				floating = true;
				y2 = 0.0;
				x2 = 0.0;
				v0++;
				y += (int)(Math.sin(v0*0.03)*30000.0);
				if(motion!=1)
					break action;
				if(target!=null){
					if(csubType==0){
						if(acnt==5||acnt==8||acnt==11||acnt==14||acnt==17){
							double dx = (target.x-x)*1.52587890625e-5;
							double dy = (target.y-y)*1.52587890625e-5;
							double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
							Magic.getTamaInstance(85,0).appear(x,y,dx*inv*7.0,dy*inv*7.0,id,apc,null);
							apc.mySound.playWave(apc.wvid,2,0,1.0);
							Effect effect = new Effect(9,30,20,apc);
							effect.setColor1(192,192,192);
							effect.r2 = 2;
							effect.g2 = 768;
							effect.apFirst(x,y,0.0,0.0);
						}
					}
					else if(csubType==1){
						if(acnt==5){
							double dx = (target.x-x)*1.52587890625e-5;
							double dy = (target.y-y)*1.52587890625e-5;
							double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
							double ux = dx*inv;
							double uy = dy*inv;
							//扇状に9発
							for(int i=0;i<9;i++){
								Tama tama = Magic.getTamaInstance(85,1);
								// (i+1)/2 is integer division, so the angles are 0, +0.1875,
								// -0.1875, +0.375, ..., -0.75. That makes nine shots fanned
								// symmetrically about the aim.
								double ang = (i+1)/2*((i&1)*2-1)*0.1875;
								double cos = Math.cos(ang);
								double sin = Math.sin(ang);
								tama.appear(x,y,(ux*cos-uy*sin)*5.0,(ux*sin+uy*cos)*5.0,id,apc,null);
							}
							apc.mySound.playWave(apc.wvid,2,0,1.0);
							apc.mySound.playWave(apc.wvid,2,0,1.0);
							Effect effect = new Effect(9,40,20,apc);
							effect.setColor1(192,192,192);
							effect.r2 = 2;
							effect.g2 = 1280;
							effect.apFirst(x,y,0.0,0.0);
						}
					}
					else if(csubType==2&&acnt==5){
						double dx = (target.x-x)*1.52587890625e-5;
						double dy = (target.y-y)*1.52587890625e-5;
						double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
						Magic.getTamaInstance(85,2).appear(x,y,dx*inv*1.0,dy*inv*1.0,id,apc,null);
						apc.mySound.playWave(apc.wvid,2,0,0.8);
					}
				}
				if(acnt>=30){
					acnt = 0;
					motion = 0;
				}
				break action;
			case 19:
				v0 += 10;
				io[0].imId = io[1].imId = io[2].imId = io[3].imId = 0;
				io[0].r = v0*0.02;
				// The three parts are 2π/3 and 4π/3 apart, so they stay evenly spaced while
				// turning.
				io[1].r = io[0].r+2.0943951021837557;
				io[2].r = io[0].r+4.188790204681671;
				if(motion==0){
					if(target==null)
						io[3].y = 0x10000*2;
					else{
						io[3].x = (target.x<=x?-3:3)<<16;
						io[3].y = (target.y<=y?-2:2)<<16;
					}
					x2 = Math.cos(v0*0.008);
					y2 = Math.sin(v0*0.008);
				}
				else if(motion==1){
					v0 += acnt>=45?30:20;
					if(acnt<75){
						y2 = 0.0;
						x2 = 0.0;
					}
					else if(acnt<175){
						x2 = 3.2*v1;
						y2 = Math.cos((acnt-75)*Math.PI*0.01)*4.2;
					}
					else{
						acnt = 0;
						motion = 0;
					}
				}
				break action;
			case 20:
				if(v0<8){
					v0++;
					y2 = -1.0;
					if(v0<=6){
						// blcW and blcH grow from 3/8 of full size at v0=1 to 8/8 at v0=6 and keep
						// that size afterwards.
						blcW = param.bhit_w*(v0+2)/8;
						blcH = param.bhit_h*(v0+2)/8;
					}
				}
				// Constant friction of 0.0014 per call. Speeds within that band are set to zero so
				// they do not oscillate around it.
				if(x2<-0.0014||x2>0.0014)
					x2 += x2>0.0?-0.0014:0.0014;
				else
					x2 = 0.0;
				if((boundFlag&2)==0){
					if((boundFlag&0x400)==0&&v1==1){
						MoveField moveField = apc.field.getHittedMoveField(x,y,blcW*2,blcH*2,false,false);
						if((boundFlag&1)!=0){
							y2 = -4.0;
							y = oy-300000;
							x2 = 0.0;
							x = ox;
							if(moveField!=null){
								x += moveField.x2;
								y += moveField.y2;
							}
						}
						else if((boundFlag&0xc)!=0){
							if((boundFlag&4)==0){
								x2 = 0.5;
								x = ox+130000;
							}
							else{
								x2 = -0.5;
								x = ox-130000;
							}
							y2 = 0.0;
							y = oy;
							if(moveField!=null){
								x += moveField.x2;
								y += moveField.y2;
							}
						}
					}
				}
				else{
					x2 += bndX*0.04;
					if(x2>1.4)
						x2 = 1.4;
					else if(x2<-1.4)
						x2 = -1.4;
					if(y2>-3.0){
						y2 = (x2>0.0?x2:-x2)-0.1;
						if(y2<1.2)
							y2 = 1.2;
					}
				}
				if((boundFlag&0xd)==0)
					io[0].r += x2/10.0;
				if(y2>3.0)
					y2 = 3.0;
				io[0].imId = 0;
				break action;
			case 21:
			{
				if(y2>-5.0)
					y2 -= 0.35;
				if((boundFlag&2)!=0)
					x2 += bndX*0.02;
				toRight = false;
				io[0].imId = io[1].imId = 0;
				//下にいる一番近い仲間を探す
				int found = apc.applet.searchEnemies(x,y+1769472,21,-id,4000.0,true,searchTemp);
				MyChara nearest = null;
				double nearDist = 100000.0;
				// searchEnemies fills searchTemp and returns a count. Only entries below this
				// character (larger y) count, and the squared distance starts at 100000 so any hit
				// is closer.
				while(found>0){
					found--;
					MyChara cr = searchTemp[found];
					double dx = (cr.x-x)*1.52587890625e-5;
					double dy = (cr.y-y)*1.52587890625e-5;
					if(cr.y-y>0&&dx*dx+dy*dy<nearDist){
						nearDist = dx*dx+dy*dy;
						nearest = cr;
					}
				}
				if(nearest==null)
					x2 *= 0.99;
				else{
					// 1966080 is 30 units. A friend more than that away horizontally makes this
					// one jump before homing in.
					if(y2>-4.0&&Math.abs(nearest.x-x)>1966080)
						y2 = -6.0;
					double dx = (nearest.x-x)*1.52587890625e-5;
					double dy = (nearest.y-y)*1.52587890625e-5-10.0;
					double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
					x2 += dx*(10.0+inv)*0.0012-x2*0.135;
					y2 += dy*(10.0+inv)*0.003-0.62-y2*0.22;
				}
				if(y2>0.0)
					io[0].r += x2*0.0625;
				if(y2>3.0)
					y2 = 3.0;
				if(target==null){
					io[1].y = 0;
					break action;
				}
				io[1].x = Math.abs(target.x-x)<=Math.abs(target.y-y)>>1?0
					:(target.x>=x?327680:-327680);
				io[1].y = Math.abs(target.y-y)<=Math.abs(target.x-x)>>1?0
					:(target.y>=y?196608:-458752);
				break action;
			}
			case 22:
				break;
			case 23:
				if((boundFlag&0x400)!=0)
					toNull();
				if(io[0].imId!=0){
					io[0].imId = 0;
					x2 = 2.2*v0;
				}
				io[0].r += x2*0.1;
				x2 += 0.0025*v0;
				if(x2>2.2)
					x2 = 2.2;
				else if(x2<-2.2)
					x2 = -2.2;
				if((boundFlag&2)==0){
					if((boundFlag&0xc)!=0)
						x2 = -x2*0.2;
					y2 -= 0.4;
				}
				else{
					x2 += bndX*0.005;
					if(y2>0.0)
						y2 = -y2*0.1+Random.sd()*0.7*Math.abs(x2);
				}
				if((boundFlag&0x40)!=0){
					x2 *= 0.9;
					y2 *= 0.8;
					y2 -= 0.1;
				}
				break action;
			case 24:
				if(io[0].imId<0){
					life = (int)(25.0*d0);
					exp = (int)(param.exp*d0);
				}
				io[0].imId = 0;
				io[0].size = d0;
				x2 = 0.0;
				if(y2>5.0)
					y2 = 5.0;
				leaveAtfl = true;
				size = param.size*d0*0.5;
				blcH = (int)(param.bhit_h*d0);
				atfl.x = x;
				// The attack field alternates between the feet and a point above every call, so
				// one field covers both.
				atfl.y = y-(int)(((acnt&1)==0?0:2162688)*d0);
				atfl.d = size*((acnt&1)+1);
				if(body2==null){
					body2 = new HitField(this);
					apc.hitJudger.addHittable(body2);
				}
				body2.x = x;
				body2.y = y-(int)(2.162688E06*d0);
				body2.life = life;
				body2.size = size*2.0;
				firstDraw = true;
				break action;
			case 25:
			{
				io[0].imId = v1/8%3;
				io[1].imId = 0;
				io[1].x = -196608;
				v1++;
				if(motion==0)
					x2 = 0.0;
				else if(motion==1){
					x2 = d0*2.2;
					v1++;
					if(acnt>10&&(boundFlag&0xc)!=0){
						acnt = 0;
						motion = 0;
					}
				}
				if(apc.field.isHit(x,y+2621440,blcW,40+blcH))
					y2 -= 0.3;
				y2 -= 0.425;
				y2 *= 0.9;
				if(y2>3.0)
					y2 = 3.0;
				leaveAtfl = true;
				atfl.x = x;
				// Same alternation: even calls take the low point with radius 28, odd calls the
				// high point with radius 40.
				if((acnt&1)==0){
					atfl.y = y+3670016;
					atfl.d = 28.0;
				}
				else{
					atfl.y = y-1310720;
					atfl.d = 40.0;
				}
				for(int i=0;i<3;i++){
					int offY = (int)(Random.d()*192.0-96.0);
					int shade = (int)(offY+Random.sd()*90.0);
					Effect effect = new Effect(22,(int)(Random.d()*4.0+2.0),
						25+(int)(Random.d()*11.0),apc);
					if(csubType!=0)
						effect.setColor1(224,224,255,192,0,0);
					else
						effect.setColor1(160,128,64,192,0,0);
					effect.setColor2((-shade+192)/5,(-shade+192)/50,0);
					effect.apFirst(x,y+(offY<<16),x2,y2);
				}
				break action;
			}
			case 26:
				io[0].imId = 0;
				floating = true;
				if((boundFlag&0x40)==0)
					y2 += 0.5;
				atfl.dmg = param.bodyDmg;
				switch(motion){
				case 0:
					x2 *= 0.96;
					y2 *= 0.85;
					io[0].imId = acnt>=15?(acnt>=30?(acnt>=45?0:1):0):1;
					r = 0.0;
					if((boundFlag&0x40)!=0)
						break;
					if(v0>=30){
						motion = 2;
						acnt = 0;
					}
					else
						v0++;
					break;
				case 1:
					if(acnt<30){
						io[0].imId = acnt>=7?(acnt>=15?(acnt>=22?0:1):0):1;
						if(acnt>15)
							dmask = 3;
						x2 = 0.0;
						y2 = 0.0;
						r = -Math.PI/4.0;
					}
					else if(acnt==30){
						x2 = 4.5*(toRight?1:-1);
						y2 = -5.2;
						d0 = y2;
						d1 = x2;
						v0 = 2;
					}
					else{
						atfl.dmg = param.bodyDmg*3;
						io[0].imId = 1;
						x2 *= 0.995;
						y2 *= 0.995;
						y2 -= 0.075;
						if(acnt>=60){
							if((boundFlag&0x400)!=0)
								toNull();
							//着地で跳ねる
							if(d0>0.0&&(boundFlag&2)!=0){
								if(v0<=0){
									motion = 2;
									acnt = 0;
								}
								else{
									v0--;
									y2 = -d0*0.8;
								}
							}
							if(d1>0.0&&(boundFlag&8)!=0||d1<0.0&&(boundFlag&4)!=0){
								x2 = -d1;
								toRight = x2>0.0;
							}
							d0 = y2;
							d1 = x2;
						}
						if(acnt>90&&(boundFlag&0x40)!=0){
							acnt = 0;
							motion = 0;
						}
						r = Math.atan2(y2,x2);
						if(!toRight)
							r = Math.PI-r;
						if((boundFlag&0x40)==0)
							y2 -= 0.25;
					}
					break;
				case 2:
					r = 0.0;
					if((boundFlag&2)!=0){
						y2 = -3.0;
						x2 = Random.sd()*1.0;
					}
					io[0].imId = acnt<480||(acnt&8)!=0?(y2<0.0?2:3):-1;
					if((boundFlag&0x40)!=0){
						acnt = 0;
						motion = 0;
					}
					if(acnt>=800)
						dead();
					break;
				default:
					break;
				}
				break action;
			case 27:
				io[1].imId = 0;
				if(v0!=1){
					v0 = 1;
					life = (int)(22.0*d0);
					size = param.size*d0;
					io[0].size = io[1].size = d0*20.0/48.0;
					blcW = (int)(param.bhit_w*d0);
					blcH = (int)(param.bhit_h*d0);
					d1 = 0.0;
				}
				io[1].x = -786432;
				if(d1!=0.0){
					x2 = d1*size*0.05;
					d1 = 0.0;
					v1 = 0;
				}
				if(v1>=40)
					io[0].imId = 0;
				else{
					io[0].imId = v1>=10?(v1>=20?(v1>=30?0:1):0):2;
					v1++;
				}
				if((boundFlag&2)!=0)
					r = (bndY!=0.0?(bndX>0.5?Math.PI/4.0:(bndX<-0.5?-Math.PI/4.0:0.0)):0.0)*(toRight?1:-1);
				x2 *= 0.94;
				if(y2>5.0)
					y2 = 5.0;
				break action;
			case 28:
			{
				if(!floating){
					floating = true;
					toRight = false;
					y2 = 0.0;
					x2 = 0.0;
				}
				io[0].imId = io[2].imId = 0;
				//近い仲間を2体まで探す
				int found = apc.applet.searchEnemies(x,y,28,-id,1600.0,true,searchTemp);
				MyChara first = null;
				MyChara second = null;
				// 2500 is 50 units squared. Only characters closer than 50 units become first or
				// second, with first always the nearer one.
				double firstDist = 2500.0;
				double secondDist = 2500.0;
				while(found>0){
					found--;
					MyChara cr = searchTemp[found];
					if(cr!=this){
						double dx = (cr.x-x)*1.52587890625e-5;
						double dy = (cr.y-y)*1.52587890625e-5;
						double dist = dx*dx+dy*dy;
						if(dist<firstDist){
							second = first;
							secondDist = firstDist;
							first = cr;
							firstDist = dist;
						}
						else if(dist<secondDist){
							second = cr;
							secondDist = dist;
						}
					}
				}
				boolean hasNear = first!=null;
				//自分に戻ってくる鎖にならない相手とつながる
				if(first!=null){
					MyChara link;
					// Links only to a candidate whose friend chain does not lead back to this
					// character, so no loop ever passes through it.
					for(link=first.friend;link!=null&&link!=this;link=link.friend);
					if(link==null)
						friend = first;
				}
				if(friend==null&&second!=null){
					MyChara link;
					for(link=second.friend;link!=null&&link!=this;link=link.friend);
					if(link==null)
						friend = second;
				}
				atfl.enable = true;
				if(friend==null){
					if(!hasNear){
						io[1].imId = io[2].imId = -1;
						x2 *= 0.99;
						y2 *= 0.99;
						atfl.enable = false;
					}
					else{
						io[1].imId = -1;
						x2 += (Math.cos(d0*Math.PI*2.0)*5.0-x2)*0.01;
						y2 += (Math.sin(d0*Math.PI*2.0)*5.0-y2)*0.01;
						double lookX;
						double lookY;
						if(target==null){
							lookX = x2;
							lookY = y2;
						}
						else{
							lookX = (target.x-x)*1.52587890625e-5;
							lookY = (target.y-y)*1.52587890625e-5;
						}
						double inv = 1.0/Math.sqrt(lookX*lookX+lookY*lookY);
						// The unit vector times 1.8, truncated, gives -1, 0 or 1 per axis; times 3
						// that is a 3-unit eye offset. Any component under about 0.56 gives 0. The
						// y offset is one unit higher.
						io[2].x = (int)(lookX*inv*1.8)*3<<16;
						io[2].y = (int)(lookY*inv*1.8)*3-1<<16;
					}
				}
				else{
					io[1].imId = 0;
					if(friend.isLive()){
						double dx = (friend.x-x)*1.52587890625e-5+friend.x2;
						double dy = (friend.y-y)*1.52587890625e-5+friend.y2;
						// The 0.001 keeps the inverse finite when the friend's predicted spot
						// coincides with ours.
						double inv = 1.0/Math.sqrt(dx*dx+dy*dy+0.001);
						// 1.96608E06 is 30 units. Each call x2 and y2 move 70% of the way toward a
						// point 30 units short of the friend, so linked characters keep that
						// spacing.
						x2 += ((friend.x-(int)(dx*inv*1.96608E06)-x)*1.52587890625e-5-x2)*0.7;
						y2 += ((friend.y-(int)(dy*inv*1.96608E06)-y)*1.52587890625e-5-y2)*0.7;
						io[1].r = Math.atan2(friend.y-y,friend.x-x)-Math.PI/2.0;
						double inv2 = 1.0/Math.sqrt(dx*dx+dy*dy);
						io[2].x = (int)(dx*inv2*1.8)*3<<16;
						io[2].y = (int)(dy*inv2*1.8)*3-1<<16;
					}
					else
						friend = null;
				}
				if(motion!=1||!hasNear)
					break action;
				if(acnt==10)
					Magic.getTamaInstance(90,0).appear(x,y,0.0,3.6,id,apc,null);
				if(acnt==240){
					acnt = 0;
					motion = 0;
				}
				break action;
			}
			case 29:
				reverse = true;
				searchEnable = true;
				floating = false;
				switch(motion){
				case 0:
					hitEnable = false;
					atfl.enable = false;
					io[0].imId = -1;
					searchEnable = false;
					break;
				case 1:
				{
					hitEnable = false;
					atfl.enable = false;
					if(acnt<=1){
						// v1 and v2 are 16-unit cell indices. The +32767 puts the character near
						// the cell centre: v1=3 gives about 56 units.
						x = ((v1<<16)+32767)*16;
						y = ((v2<<16)+32767)*16;
					}
					// acnt*7/120 runs from 0 to 7, and the two subtractions map it to frames
					// 0,1,0,1,2,1,2,3, each shown about 17 calls.
					int frame = acnt*7/120;
					if(frame>=2)
						frame -= 2;
					if(frame>=3)
						frame -= 2;
					io[0].imId = frame;
					if(acnt>120){
						Color dirt = new Color(128,64,0);
						Color dirtDark = new Color(64,32,0);
						for(int i=0;i<6;i++){
							Effect effect = new Effect(0,5,20,apc);
							effect.setColor1(dirt,dirt);
							effect.setColor2(dirtDark,dirtDark);
							effect.y3 = 0.25;
							effect.apFirst(x+((i<<16)-163840)*3,y,(i-2.5)*0.6,-2.0-(i>=3?5-i:i)*0.75);
						}
						motion = 2;
						acnt = 0;
					}
					break;
				}
				case 2:
					hitEnable = true;
					atfl.enable = true;
					io[0].imId = v0+3;
					if(acnt>30&&(boundFlag&0x40)!=0)
						dead();
					if(acnt>=360){
						motion = 3;
						acnt = 0;
					}
					break;
				case 3:
				{
					hitEnable = true;
					atfl.enable = false;
					int frame = 6-acnt*7/120;
					if(frame>=2)
						frame -= 2;
					if(frame>=3)
						frame -= 2;
					io[0].imId = frame;
					if(acnt>120){
						motion = 0;
						acnt = 0;
					}
					break;
				}
				default:
					break;
				}
				if((boundFlag&2)==0){
					v3++;
					if(v3>=5)
						motion = 0;
				}
				else{
					v3 = 0;
					if(bndX!=0.0)
						r = Math.PI/4.0*(bndX>0.0?1:-1)*(toRight?1:-1);
					else
						r = 0.0;
				}
				if(y2>5.0)
					y2 = 5.0;
				break action;
			case 30:
				floating = (boundFlag&0x40)!=0;
				if(floating)
					v1 = 0;
				atfl.enable = false;
				through = true;
				toRight = false;
				io[0].imId = -1;
				io[1].imId = 0;
				searchEnable = true;
				if(v0!=0){
					if(motion!=1){
						searchEnable = false;
						x2 = 0.0;
						y2 *= 0.8;
						if(floating)
							y2 -= 0.2;
						io[1].imId = -1;
						hitEnable = false;
						invisible = true;
					}
					else{
						atfl.enable = true;
						hitEnable = true;
						boolean splash = false;
						if(acnt==1){
							y2 = -7.0*d0;
							splash = true;
						}
						if(acnt>20&&floating){
							motion = 0;
							acnt = 0;
							splash = true;
						}
						if(splash){
							for(int i=0;i<8;i++){
								int time = 40+Random.i(10);
								Effect effect = new Effect(0,3+i/3,time,apc);
								effect.setColor1(0,0,255);
								effect.setColor2(0,0,128);
								effect.y3 = 0.2;
								effect.apFirst(x,y,(Random.d()-Random.d())*2.0,-effect.y3*time*0.5);
							}
						}
						invisible = false;
						io[1].x = 0;
						io[1].y = y2<0.0?-327680:327680;
						y2 -= 0.33;
						if((acnt&7)==0){
							Effect effect = new Effect(0,(int)size,30,apc);
							effect.setColor1(0,0,255);
							effect.setColor2(0,0,128);
							effect.apFirst(x,y,0.0,0.0);
						}
					}
				}
				// v0 keeps last call's 0x40 state: 1 when set, 2 when clear. The check above only
				// runs from the second call on, since it is 0 at first.
				v0 = (boundFlag&0x40)==0?2:1;
				if((boundFlag&2)!=0&&y2>0.0){
					// Bounces keep 90% of the speed. In motion 0 the second bounce triggers the
					// attack, and in motion 1 the fifth bounce kills the character.
					y2 = -y2*0.9;
					v1++;
					if(motion==0){
						if(v1>=2){
							atfl.type = 1;
							atfl.dmg = 6;
							apc.field.attackRender(atfl);
							atfl.type = 10;
							atfl.dmg = param.bodyDmg;
							motion = 1;
							acnt = 0;
							v1 = 0;
						}
					}
					else if(motion==1&&v1>=5)
						dead();
				}
				if((boundFlag&4)!=0&&d1<0.0||(boundFlag&8)!=0&&d1>0.0)
					x2 = -d1;
				d1 = x2;
				break action;
			case 31:case 44:
				if(v1!=1){
					v1 = 1;
					d0 = Random.d()*Math.PI*2.0;
				}
				toRight = false;
				floating = (boundFlag&0x40)!=0;
				if(!floating){
					if(motion!=2)
						acnt = 0;
					r = 0.0;
					motion = 2;
					io[0].imId = (acnt&0x3c)==0?1:0;
				}
				else{
					r = -d0-Math.PI/2.0;
					if(motion==2)
						motion = 0;
					if(motion==0){
						io[0].imId = 1;
						x2 *= 0.96;
						y2 *= 0.96;
					}
					else if(motion==1){
						if(acnt==50){
							x2 = Math.cos(d0)*6.0;
							y2 = Math.sin(d0)*6.0;
							motion = 0;
							acnt = 0;
						}
						io[0].imId = 0;
					}
					else if(ctype==44&&motion==3){
						x2 *= 0.94;
						y2 *= 0.94;
						r = 0.0;
						dmask = 12;
						io[0].imId = 0;
						if(acnt<250&&(acnt&0xf)==0){
							Effect effect = new Effect(10,80,40,apc);
							effect.setColor1(128,255,255);
							effect.r2 = 0;
							effect.g2 = -1;
							effect.apFirst(x,y,0.0,0.0);
						}
						if(acnt==60){
							if(magic==null){
								magic = new Magic[1];
								magic[0] = new Magic(62,1,0,apc);
							}
							mpower = 9830400;
							magic[0].use(mpower,this);
							canShotMagic = true;
							moffY = 0;
							moffX = 0;
						}
						else if(acnt==260){
							//壁のない場所へワープ
							int tries = 100000;
							int nx;
							int ny;
							// Tries up to 100000 random spots within reach that lie inside the
							// field and are not blocked. If none is found, the position is left
							// unchanged.
							do{
								nx = x+(Random.si(300)<<16);
								ny = y+(Random.si(300)<<16);
							}while(--tries>0&&(nx<0||ny<0
									||nx>=apc.field.getWidth()*16<<16
									||ny>=apc.field.getHeight()*16<<16
									||apc.field.isHit(nx,ny,16,16,false,true)));
							// ox and oy are set along with x and y so the previous position
							// matches the new one after the jump.
							if(tries>0){
								x = nx;
								ox = nx;
								y = ny;
								oy = ny;
							}
						}
						else if(acnt>60&&magic!=null&&!magic[0].isUsing()){
							motion = 0;
							acnt = 120;
						}
					}
				}
				io[0].imId += v0*2;
				break action;
			case 32:
				if(!floating){
					if(target==null){
						x2 = 1.2*(Random.d()<0.5?1:-1);
						y2 = 1.2*(Random.d()<0.5?1:-1);
					}
					else{
						x2 = 1.2*(target.x<=x?-1:1);
						y2 = 1.2*(target.y<=y?-1:1);
					}
					floating = true;
				}
				io[0].imId = 0;
				io[1].imId = 0;
				toRight = false;
				io[1].x = 393216*(target==null?(x2>0.0?1:-1):(target.x<=x?-1:1));
				io[1].y = 393216*(target==null?(y2>0.0?1:-1):(target.y<=y?-1:1))-196608;
				if((boundFlag&1)!=0&&y2<0.0||(boundFlag&2)!=0&&y2>0.0){
					y2 = -y2;
					if(bndX!=0.0&&bndX*x2<0.0)
						x2 = -x2;
				}
				if((boundFlag&4)!=0&&x2<0.0||(boundFlag&8)!=0&&x2>0.0)
					x2 = -x2;
				if(x2>1.5||x2<-1.5)
					x2 *= 0.99;
				if(y2>1.5||y2<-1.5)
					y2 *= 0.99;
				if(motion!=1)
					break action;
				dmask = 9;
				if(acnt==60){
					Magic.getTamaInstance(96,0).appear(x,y,Math.cos(d0)*2.5,Math.sin(d0)*2.5,id,apc,null);
					apc.mySound.playWave(apc.wvid,2,0,0.8);
					acnt = 0;
					motion = 0;
				}
				break action;
			case 33:case 45:
				if(csubType==1||ctype==45){
					if((boundFlag&2)!=0)
						x2 = 0.0;
					if(y2>5.0)
						y2 = 5.0;
					io[0].imId = 0;
					if(motion==0){
						io[1].imId = -1;
						break action;
					}
					if(motion!=1)
						break action;
					io[1].imId = 0;
					if(acnt<90){
						io[1].x = 1179648;
						io[1].y = 393216;
					}
					else if(acnt<100){
						//腕を振って投げる
						double ang = 0.278-(acnt-90)*0.45;
						io[1].x = (int)(Math.cos(ang)*17.0*0x10000);
						io[1].y = (int)(Math.sin(ang)*20.0*0x10000);
						if(acnt==91)
							apc.mySound.playWave(apc.wvid,2,3,0.7);
						if(acnt==95)
							Magic.getTamaInstance(99,ctype!=45?0:1)
								.appear(x,y-1310720,Math.cos(d1)*d0,Math.sin(d1)*d0,id,apc,null);
					}
					else if(acnt<200){
						io[1].x = -1179648;
						io[1].y = 393216;
					}
					else{
						acnt = 0;
						motion = 0;
					}
					break action;
				}
				switch(csubType){
				case 0:
				{
					floating = true;
					toRight = false;
					y2 = 0.0;
					x2 = 0.0;
					io[0].imId = -1;
					if(motion==0){
						io[1].imId = -1;
						grav = false;
						hitEnable = false;
						atfl.enable = false;
						searchEnable = false;
						break;
					}
					if(motion!=1)
						break;
					io[1].imId = 0;
					hitEnable = true;
					searchEnable = true;
					if(acnt>40)
						atfl.enable = true;
					if((acnt==1||acnt==60)&&target!=null){
						io[1].x = 524288*(target.x<=x?-1:1);
						io[1].y = 327680*(target.y<=y?-1:1)-196608;
					}
					if(acnt==1){
						apc.applet.randomDotD(x,y,Color.BLACK,Color.RED,Color.BLACK,Color.RED,2,30,3.6,10);
						apc.applet.randomDotD(x,y,Color.BLACK,Color.GREEN,Color.BLACK,Color.GREEN,2,30,3.6,10);
						apc.applet.randomDotD(x,y,Color.BLACK,Color.BLUE,Color.BLACK,Color.BLUE,2,30,3.6,10);
						apc.applet.randomDotD(x,y,Color.BLACK,Color.YELLOW,Color.BLACK,Color.YELLOW,2,30,3.6,10);
					}
					if(acnt>=60){
						if(d0>-10.0){
							if(acnt<150)
								dmask = 9;
							if(acnt==150){
								Magic.getTamaInstance(97,Random.i(4))
									.appear(x,y,Math.cos(d0)*5.0,Math.sin(d0)*5.0,id,apc,null);
								apc.mySound.playWave(apc.wvid,2,0,0.8);
							}
						}
						if(acnt>=210){
							apc.applet.randomDot(x,y,0.0,0.0,Color.RED,Color.BLACK,Color.RED,Color.BLACK,2,30,3.6,10,0.0);
							apc.applet.randomDot(x,y,0.0,0.0,Color.GREEN,Color.BLACK,Color.GREEN,Color.BLACK,2,30,3.6,10,0.0);
							apc.applet.randomDot(x,y,0.0,0.0,Color.BLUE,Color.BLACK,Color.BLUE,Color.BLACK,2,30,3.6,10,0.0);
							apc.applet.randomDot(x,y,0.0,0.0,Color.YELLOW,Color.BLACK,Color.YELLOW,Color.BLACK,2,30,3.6,10,0.0);
							acnt = 0;
							motion = 0;
						}
					}
					if((acnt&3)!=0)
						break;
					//表示用の矩形を位置と大きさでパックして保存
					int offX = Random.si((int)(size*0.85));
					int offY = Random.si((int)(size*0.85));
					int w;
					int h;
					// w and h are at least 4, and the area must lie between size² and 2.2 × size².
					// The loop can only finish when size² × 2.2 is at least 16, that is size about
					// 2.7 or more.
					do{
						w = Random.i((int)(size*2.4))+4;
						h = Random.i((int)(size*2.4))+4;
					}while(w*h<size*size||w*h>size*size*2.2);
					// Packs four 6-bit fields: offX in bits 0-5, offY in 6-11, w in 12-17, h in
					// 18-23. Negative offsets are kept as 6-bit two's complement, and w or h above
					// 63 lose their high bits.
					int packed = (offX&0x3f)|(offY<<6&0xfc0)|(w<<12&0x3f000)|(h<<18&0xfc0000);
					int slot = acnt>>2&3;
					if(slot==0)
						v3 = v3&~0xffffff|packed;
					else if(slot==1)
						v4 = packed;
					else if(slot==2)
						v5 = packed;
					else
						v6 = packed;
					// The top byte of v3 holds the next slot, 0-3. Slot 0 is the low 24 bits of
					// v3, then v4, v5 and v6. A new rectangle is written every 4 calls.
					v3 = v3&0xffffff|(slot+1&3)<<24;
					break;
				}
				case 2:
					floating = true;
					toRight = x2>0.0;
					io[0].imId = 0;
					y2 = 0.0;
					x2 += (d0-x2)*0.01;
					if(Math.abs(d0)>4.0&&Math.abs(d1-d0)>(d1*d0<0.0?20:10))
						apc.mySound.playWave(apc.wvid,5,15,1.0);
					d1 = d0;
					break;
				default:
					break;
				}
				break action;
			case 36:
				floating = true;
				if(v0%20>=12){
					io[0].imId = 1;
					y += 36000;
				}
				else{
					io[0].imId = 0;
					y -= 24000;
				}
				if(motion==0||motion==1)
					y += (int)(Math.sin(v0*0.02)*30000.0);
				switch(motion){
				case 1:
					y2 = -0.25;
					if(y<3145728){
						acnt = 0;
						motion = 2;
						v1 = y;
					}
					break;
				case 2:
					y -= (acnt-17)*15*500;
					x += toRight?-58000:58000;
					grav = false;
					if(acnt>=60)
						toNull();
					break;
				case 3:
					if(acnt<120){
						dmask = 3;
						io[0].imId = 1;
						y2 = 0.0;
						x2 = 0.0;
						if(acnt==60){
							Effect effect = new Effect(10,300,60,apc);
							effect.setColor1(192,255,255);
							effect.r2 = 3;
							effect.g2 = 3072;
							effect.apFirst(x,y,0.0,0.0);
						}
					}
					else if(acnt<180){
						if(acnt==120){
							if(target!=null){
								toRight = target.x>x;
								double dx = (target.x-x)*1.52587890625e-5;
								double dy = (target.y-y)*1.52587890625e-5;
								double inv = 1.0/Math.sqrt(dx*dx+dy*dy);
								double ux = dx*inv;
								double uy = dy*inv;
								for(int i=0;i<8;i++)
									Magic.getTamaInstance(84,0)
										.appear(x,y,ux*1.5*(i+1),uy*1.5*(i+1),id,apc,null);
								v1 = target.y<=y?1:-1;
							}
							else{
								acnt = 0;
								motion = 0;
							}
						}
						if(acnt<=122)
							apc.mySound.playWave(apc.wvid,2,0,1.0);
						io[0].imId = 0;
						x2 = (toRight?-0.8:0.8)*(180-acnt)*0.033333333;
						y2 = v1*0.8*(180-acnt)*0.033333333;
					}
					else{
						motion = 0;
						acnt = 0;
					}
					break;
				case 4:
				{
					double t = acnt*0.0125;
					x2 = ((t-0.1)*(t-0.1)-0.01)*Math.exp(-t*t*5.0)*150.0*v1;
					y2 = -Math.cos((1.0-(1.0-t)*(1.0-t))*Math.PI*2.5)*3.0+0.5;
					if(acnt>=80){
						motion = 0;
						acnt = 0;
						y2 = 0.0;
						x2 = 0.0;
					}
					break;
				}
				default:
					break;
				}
				break action;
			case 37:
				x2 = 0.0;
				y2 = 0.1;
				io[0].imId = 0;
				switch(motion){
				case 0:
					io[0].r = 0.0;
					break;
				case 1:
					// Logistic curve: io[0].r reaches half of v0 turns at acnt = v1/2 and
					// approaches v0 full turns at the end. d0 sets how steep it is.
					io[0].r = v0*Math.PI*2.0/(1.0+Math.exp(-d0*8.0*(acnt-v1/2)));
					y = v2-(int)(Math.pow(Math.sin(acnt*Math.PI*d0),0.45)*v1*0.8*0x10000);
					if(acnt>=v1){
						acnt = 0;
						motion = 0;
					}
					break;
				case 2:
					if(acnt<90){
						dmask = 3;
						// 729000 is 90³, so the rotation reaches 6π (three turns) at acnt 90.
						// 857375 is 95³, so the height starts at 0 and rises fast, then slows.
						io[0].r = acnt*acnt*acnt*Math.PI*6.0/729000.0;
						y = v2-(857375-(95-acnt)*(95-acnt)*(95-acnt))*8;
					}
					else if(acnt<110){
						dmask = 3;
						io[0].r = 0.0;
					}
					else if(acnt<120){
						// At acnt 90 the rise reached (95³-5³)×8 = 6858000. This drop starts from
						// exactly that at 110 and returns to v2 at 120.
						y = v2-6858000*(120-acnt)/10;
						Effect effect = new Effect(9,30,10,apc);
						effect.setColor1(192,255,224);
						effect.r2 = 4;
						effect.g2 = 1024;
						effect.apFirst(x,y,0.0,-1.0);
					}
					else if(acnt==120){
						y = v2;
						for(int i=0;i<12;i++)
							Magic.getTamaInstance(86,(int)(Random.d()*3.0))
								.appear(x,y,Random.sd()*10.0,-Random.d()*3.2,id,apc,null);
						Effect effect = new Effect(9,60,20,apc);
						effect.setColor1(192,255,224);
						effect.r2 = 4;
						effect.g2 = 1792;
						effect.apFirst(x,y,0.0,0.0);
						apc.mySound.playWave(apc.wvid,2,13,0.8);
					}
					else if(acnt>=160){
						acnt = 0;
						motion = 0;
					}
					break;
				default:
					break;
				}
				break action;
			case 38:
				toRight = false;
				if(!floating){
					floating = true;
					motion = 2;
					y2 = 0.24;
				}
				io[1].imId = 0;
				switch(motion){
				case 0:
					d0 += x2*0.1;
					if(target==null)
						break;
					io[1].x = Math.abs(target.x-x)<=Math.abs(target.y-y)>>1?0
						:(target.x>=x?196608:-196608);
					io[1].y = Math.abs(target.y-y)<=Math.abs(target.x-x)>>1?0
						:(target.y>=y?196608:-196608);
					break;
				case 1:
					if(acnt==1){
						x2 *= 0.01;
						y2 *= 0.01;
					}
					dmask = 3;
					if(acnt==60){
						for(int i=0;i<10;i++){
							double ang = d0+Math.PI*i*0.2;
							Magic.getTamaInstance(57,0)
								.appear(x,y,Math.sin(ang)*((i&1)!=0?3.5:5.0),
									-Math.cos(ang)*((i&1)!=0?3.5:5.0),id,apc,null);
						}
						apc.mySound.playWave(apc.wvid,2,0,1.0);
						apc.mySound.playWave(apc.wvid,2,0,1.0);
					}
					else if(acnt>=90){
						acnt = 0;
						motion = 0;
						// Undoes the ×0.01 from acnt==1, so the drift resumes at its earlier
						// speed. The same pairing appears as ×0.3 and /0.3 in ctype 50.
						x2 *= 100.0;
						y2 *= 100.0;
					}
					break;
				case 2:
					x2 = (Random.d()+2.0)*(Random.d()<0.5?1:-1)*0.15;
					motion = 0;
					break;
				default:
					break;
				}
				break action;
			case 39:
				if(life*2>=param.life)
					v3 = 0;
				else{
					v3++;
					dmask = 8;
					if(v3>300){
						acnt = 1;
						if(v3>330)
							damage(8888,null);
					}
				}
				break;
			case 40:
				floating = true;
				io[0].imId = v2/10%3;
				v2++;
				if((v2&7)==0){
					Effect effect = new Effect(0,6,50,apc);
					effect.setColor1(255,255,0,0,0,255);
					effect.setColor2(255,255,255,255,255,255);
					effect.apFirst(x+(toRight?-786432:786432),y+458752,
						(!toRight?(x2<-5.0?0.0:5.0+x2):(x2>5.0?0.0:-5.0+x2))+Random.sd()*1.0,Random.sd()*1.0);
					effect.y3 = 0.01;
				}
				switch(motion){
				case 0:
					x2 += (8*v0-x2)*0.035;
					y2 += (0.5*v1-y2)*0.02;
					io[1].imId = 1;
					toRight = x2>0.0;
					break;
				case 1:
					x2 *= 0.96;
					y2 += (Math.sin(v2*0.05)*0.45
						+(acnt>=90||target==null?0.0:(target.y-13107200<=y?-0.15:0.15))-y2)*0.02;
					if(acnt==90)
						d0 = target==null?(toRight?Math.PI/4.0:2.356194490192345)
							:Math.atan2(target.y-y,target.x-x);
					if(acnt<120){
						io[1].imId = 0;
						dmask = 9;
						if(acnt%8==0){
							Effect effect = new Effect(9,32,20,apc);
							effect.setColor1(255,255,255);
							effect.r2 = 0;
							effect.g2 = -1;
							effect.apFirst(x+(toRight?983040:-983040),y-589824,0.0,0.0);
						}
					}
					else if(acnt<150){
						if(acnt==120){
							for(int i=0;i<7;i++){
								// Seven shots at 0, ±0.26, ±0.52, ±0.78 around d0. ((i+1)/2)&1
								// alternates the speed by pair: 4, then 6, 6, 4, 4, 6, 6.
								double ang = (i+1)/2*((i&1)*2-1)*0.26+d0;
								double cos = Math.cos(ang);
								double sin = Math.sin(ang);
								double spd = ((i+1)/2&1)!=0?6.0:4.0;
								Magic.getTamaInstance(88,0)
									.appear(x+(toRight?983040:-983040),y,cos*spd,sin*spd,id,apc,null);
							}
							apc.mySound.playWave(apc.wvid,2,0,1.0);
							apc.mySound.playWave(apc.wvid,2,0,0.6);
							v3--;
						}
						io[1].imId = 1;
					}
					else if(v3>0)
						acnt = 90;
					else if(acnt>=250){
						acnt = 0;
						motion = 0;
						v3 = 3;
					}
					else
						io[1].imId = 1;
					break;
				default:
					break;
				}
				break action;
			case 42:
				floating = true;
				toRight = false;
				io[0].imId = -1;
				io[1].imId = 0;
				io[1].x = 655360;
				io[1].y = 655360;
				x2 *= 1.003;
				y2 *= 1.003;
				v0++;
				if((v0&0xf)==0){
					Effect effect = new Effect(25,30,40,apc);
					effect.setColor1(255,255,255);
					effect.r2 = 2;
					effect.g2 = 1280;
					effect.b2 = (int)(Math.atan2(y2,x2)*0x10000);
					effect.r3 = (int)(Math.sqrt((x2*x2+y2*y2)*160.0+9.0)*0x10000);
					effect.apFirst(x,y,0.0,0.0);
				}
				if(motion==0){
					v1 = 0;
					if((boundFlag&0xf)!=0){
						motion = 1;
						acnt = 0;
					}
				}
				else if(motion==1){
					if(acnt>=100){
						v1 = 1;
						dead();
					}
					else{
						dmask = 11;
						x2 *= 0.1;
						y2 *= 0.1;
						if(acnt==10){
							Effect effect = new Effect(9,180,50,apc);
							effect.setColor1(0,0,0);
							effect.r2 = 4;
							effect.g2 = 4096;
							effect.apFirst(x,y,0.0,0.0);
						}
					}
				}
				break action;
			case 43:
				floating = true;
				through = true;
				x2 *= 0.94;
				y2 *= 0.94;
				io[0].imId = io[1].imId = io[2].imId = io[3].imId = 0;
				io[3].r += 0.06;
				if(motion==0){
					io[1].x = -851968;
					io[1].y = 589824;
					io[2].x = 524288;
					io[2].y = 589824;
				}
				else if(motion==2){
					hardArmor = true;
					io[1].x = -917504;
					io[1].y = 196608;
					io[2].x = -393216;
					io[2].y = 196608;
					io[3].r += 0.04;
					if(acnt>=30&&acnt<80)
						dmask = 6;
					else if(acnt==90){
						d1 = d0;
						double cos = Math.cos(d1);
						double sin = Math.sin(d1);
						double spd = 4.2;
						Magic.getTamaInstance(92,0)
							.appear(x+(toRight?786432:-786432),y+131072,spd*cos,spd*sin,id,0.0,apc,null);
						apc.mySound.playWave(apc.wvid,2,0,1.0);
					}
					else if(acnt>90&&acnt<93)
						io[3].r += 0.02;
					else if(acnt==93){
						double cos = Math.cos(d1);
						double sin = Math.sin(d1);
						double spd = 4.2;
						Magic.getTamaInstance(92,1)
							.appear(x+(toRight?786432:-786432),y+131072,spd*cos,spd*sin,id,0.0,apc,null);
						Magic.getTamaInstance(92,1)
							.appear(x+(toRight?786432:-786432),y+131072,spd*cos,spd*sin,id,30.0,apc,null);
						if(v0>1){
							v0--;
							acnt = 75;
						}
					}
					else if(acnt>93){
						if(acnt>=180){
							motion = 0;
							acnt = 0;
						}
						else
							io[3].r -= 0.04;
					}
				}
				else if(motion==3){
					hardArmor = true;
					io[1].x = -1048576;
					io[1].y = 131072;
					io[2].x = -524288;
					io[2].y = 131072;
					io[3].r += 0.06;
					if(acnt<120)
						dmask = 6;
					else if(acnt<480){
						if((acnt&1)!=0)
							apc.mySound.playWave(apc.wvid,3,2,0.85);
						if(acnt%3==0){
							double cos = Math.cos(d0);
							double sin = Math.sin(d0);
							double spd = 6.5;
							Magic.getTamaInstance(92,2+(int)(Random.d()*3.0))
								.appear(x+(toRight?851968:-851968),y+65536,
									spd*cos,spd*sin,id,Random.d()*60.0,apc,null);
						}
					}
					else if(acnt<640)
						io[3].r -= 0.1;
					else{
						acnt = 0;
						motion = 0;
					}
				}
				// Keeps io[3].r within [-π, π]. No single step above exceeds 0.1, so one
				// correction is enough.
				if(io[3].r>Math.PI)
					io[3].r -= Math.PI*2.0;
				else if(io[3].r<-Math.PI)
					io[3].r += Math.PI*2.0;
				break action;
			case 50:
				floating = true;
				through = true;
				io[0].imId = io[1].imId = 0;
				if(target!=null){
					io[1].x = (target.x<=x?-6:6)<<16;
					io[1].y = (target.y<=y?-6:6)<<16;
				}
				if(motion==1){
					//分裂してスライムを出す
					apc.applet.randomDot(x,y,Color.WHITE,Color.BLACK,Color.WHITE,Color.BLACK,10,24,8.0,6,0.0);
					apc.mySound.playWave(apc.wvid,4,9,1.0);
					Color gray = new Color(192,192,192);
					apc.applet.randomDot(x,y,Color.WHITE,Color.WHITE,gray,gray,10,60,4.0,20,-0.02);
					for(int i=0;i<3;i++){
						MyChara chara = new MyChara(4,csubType!=1?0:2,
							(x>>16)+(int)(Random.sd()*50.0),
							(y>>16)+(int)(Random.sd()*40.0),id,1,-1,"",apc);
						double ang = Random.d()*Math.PI*2.0;
						chara.x2 = 5.0*Math.cos(ang);
						chara.y2 = 5.0*Math.sin(ang);
						chara.floating = true;
						apc.applet.addChara(chara);
					}
					acnt = 0;
					motion = 0;
				}
				else if(motion==2){
					x2 = Random.sd()*2.0+(target==null?0.0:(target.x<=x?-0.3:0.3));
					y2 = Random.sd()*0.5+(target!=null?(target.y-6553600<=y?-0.2:0.2):0.0);
					motion = 0;
				}
				else if(motion==3){
					dmask = 3;
					if(csubType==0){
						y2 = 0.0;
						x2 = 0.0;
						if(acnt>90){
							apc.mySound.playWave(apc.wvid,2,0,1.0);
							for(int i=0;i<8;i++)
								Magic.getTamaInstance(82,2)
									.appear(x,y,Math.cos(Math.PI*i*0.25)*4.0,Math.sin(Math.PI*i*0.25)*4.0,id,apc,null);
							motion = 2;
							acnt = 0;
							if(life<v0)
								v0 = life/10*10;
						}
					}
					else if(csubType==1){
						if(acnt==1){
							x2 *= 0.3;
							y2 *= 0.3;
						}
						if(acnt%10==0)
							Magic.getTamaInstance(82,4).appear(x+(Random.si(60)<<16),y,0.0,1.0,id,apc,null);
						if(acnt>=300){
							acnt = 0;
							motion = 0;
							x2 /= 0.3;
							y2 /= 0.3;
							if(life<v0)
								v0 = life/10*10;
						}
					}
				}
				if((boundFlag&0xf)!=0){
					if((boundFlag&3)==1&&y2<0.0)
						y2 = -y2;
					else if((boundFlag&3)==2&&y2>0.0){
						y2 = -y2*1.5;
						x2 *= 0.3;
					}
					else if((boundFlag&3)==3)
						y2 = -y2;
					if((boundFlag&0xc)==4&&x2<0.0||(boundFlag&0xc)==8&&x2>0.0||(boundFlag&0xc)==12)
						x2 = -x2;
				}
				break action;
			case 51:
				through = true;
				io[0].imId = 0;
				atfl.dmg = param.bodyDmg;
				if(target==null){
					io[1].x = 0;
					io[1].y = 0;
				}
				else{
					toRight = target.x>x;
					if(target.y-y<=Math.abs(target.x-x)){
						io[1].x = -655360;
						io[1].y = -655360;
					}
					else{
						io[1].x = 0;
						io[1].y = 0;
					}
				}
				switch(motion){
				case 0:
					x2 = 0.0;
					if(y2>5.0)
						y2 = 5.0;
					io[1].imId = 0;
					if((boundFlag&2)!=0)
						v1 = 0;
					else{
						v1++;
						if(v1>6){
							acnt = 0;
							motion = 2;
						}
					}
					break;
				case 1:
					io[1].imId = 1;
					if(acnt<60){
						x2 = v0/60.0;
						y2 = -5.333333333333333;
					}
					else{
						y2 = 0.0;
						x2 = 0.0;
						if(acnt>=72)
							r = 0.0;
						else
							r = Math.PI*(acnt-60)/6.0;
						if(acnt>=90){
							acnt = 0;
							motion = 2;
						}
					}
					break;
				case 2:
					io[1].imId = 1;
					y2 = 10.0;
					atfl.dmg = param.bodyDmg*3;
					if((boundFlag&2)!=0){
						apc.field.quake(30);
						acnt = 0;
						motion = 3;
					}
					break;
				case 3:
					io[1].imId = 1;
					if(acnt>60){
						acnt = 0;
						motion = 0;
					}
					if(y2>5.0)
						y2 = 5.0;
					break;
				default:
					break;
				}
				break action;
			case 52:
				if(v0==0){
					v0 = 1;
					floating = true;
					through = true;
					v3 = x>>16;
					v4 = y>>16;
					motion = 0;
					acnt = 50;
				}
				v2 += 2;
				if(v2>=256)
					v2 -= 256;
				// v3 and v4 hold the home position in whole units. The velocity is 6% of the
				// offset, pulling the character back each call.
				x2 = (v3-x*1.52587890625e-5)*0.06;
				y2 = (v4-y*1.52587890625e-5)*0.06;
				io[0].imId = -1;
				io[1].imId = 0;
				io[1].x = -983040;
				io[1].y = -131072;
				if(v1>255)
					v1 -= 256;
				switch(motion){
				case 0:
					if(life<v5&&acnt<60)
						dmask = 6;
					break;
				case 1:
					if(acnt<240&&(acnt&1)==0){
						double ang = acnt*0.1255;
						double cos = Math.cos(ang);
						double sin = Math.sin(ang);
						Magic.getTamaInstance(93,acnt/20%12).appear(x,y,cos*1.0,sin*1.0,id,apc,null);
						apc.mySound.playWave(apc.wvid,2,0,1.0);
						apc.applet.camera.vibrate(3);
					}
					else if(acnt>=900){
						acnt = 0;
						motion = 0;
					}
					break;
				case 2:
					if(acnt<720&&acnt%240<180&&acnt%6==0){
						if(acnt%240==0){
							d0 = (Random.d()*0.7+(v0!=1?-0.35:0.65))*Math.PI;
							// The sine must be taken before d0 is overwritten with the cosine,
							// because both come from the same angle.
							d1 = Math.sin(d0);
							d0 = Math.cos(d0);
						}
						Magic.getTamaInstance(93,12+acnt/3%12).appear(x,y,d0*1.8,d1*1.0,id,apc,null);
						apc.mySound.playWave(apc.wvid,2,0,1.0);
						apc.applet.camera.vibrate(2);
					}
					if(acnt>=1380){
						acnt = 0;
						motion = 0;
					}
					break;
				default:
					break;
				}
				break action;
			case 53:
				hardArmor = true;
				io[0].imId = -1;
				io[1].imId = 0;
				io[1].x = -786432;
				io[1].y = -262144;
				// Bit 0 of v1 is a crouch request that must be set again every call. Bit 1
				// remembers whether the body is already crouched.
				v1 &= ~1;
				switch(motion){
				case 0:
					x2 = 0.0;
					r = 0.0;
					break;
				case 10:
					if(acnt>=60){
						motion = 11;
						acnt = 0;
					}
					else
						dmask = 9;
					break;
				case 11:
					if(acnt>=60){
						acnt = 0;
						motion = 0;
					}
					else{
						r = acnt*Math.PI*6.0/60.0;
						x2 = size*Math.PI*6.0*(toRight?1:-1)/60.0;
						apc.applet.camera.vibrate(3);
					}
					break;
				case 20:
					if(acnt>=60){
						motion = 21;
						acnt = 0;
						y2 = -5.85;
					}
					else
						v1 |= 1;
					break;
				case 21:
					if(acnt>=60){
						acnt = 0;
						motion = 0;
					}
					else
						x2 = size*Math.PI*6.0*(toRight?1:-1)/60.0;
					y2 -= 0.3;
					break;
				default:
					break;
				}
				if(y2>5.0)
					y2 = 5.0;
				//しゃがみ中は当たり判定を半分に
				if((v1&1)==0){
					// y moves by half of size only when the state changes, so the shift happens
					// once. (int)size<<15 is size/2 units: size 20 moves 10 units.
					blcH = param.bhit_h;
					if((v1&2)!=0)
						oy = y -= (int)size<<15;
					v1 &= ~2;
				}
				else{
					blcH = param.bhit_h/2;
					if((v1&2)==0)
						oy = y += (int)size<<15;
					v1 |= 2;
				}
				break action;
			case 54:
				hardArmor = true;
				floating = true;
				y2 = 0.0;
				x2 = 0.0;
				toRight = v0>=1;
				io[0].imId = -1;
				io[1].imId = 0;
				io[1].x = -655360;
				io[1].y = -196608;
				v1++;
				if(v1%5==0){
					Effect effect = new Effect(22,Random.i(5)+9,54+Random.i(18),apc);
					effect.setColor1(240,240,255,255,0,0);
					effect.setColor2((int)size,4,0);
					effect.apFirst(x,y+(Random.si((int)(size*0.75))<<16),0.0,0.0);
				}
				if((v1&3)==0){
					Effect effect = new Effect(22,5,30,apc);
					effect.setColor1(224,240,255,255,0,0);
					effect.setColor2(7,2,0);
					effect.apFirst(x,y+(Random.si((int)(size*0.3))<<16),0.0,0.0);
				}
				if(motion!=1)
					break action;
				dmask = 3;
				if(acnt<120)
					apc.applet.camera.vibrate(3);
				else if(acnt<180)
					apc.applet.camera.vibrate(6);
				else if(acnt<660){
					if((acnt&3)==0)
						Magic.getTamaInstance(100,0)
							.appear(x+(Random.si(360)+(toRight?-200:200)<<16),y-10485760,
								toRight?0.1:-0.1,3.6,id,apc,null);
					apc.applet.camera.vibrate(15);
				}
				else if(acnt<840)
					apc.applet.camera.vibrate(3);
				else{
					acnt = 0;
					motion = 0;
				}
				break action;
			default:
				break action;
			}
			//浮遊系の共通処理
			floating = true;
			// Shared part for cases that end in a plain break. Motion 1 takes 2 damage per call
			// from acnt 30 on.
			if(motion==1){
				dmask = 7;
				if(acnt>=30)
					damage(2,null);
			}
			if((boundFlag&0x10)!=0)
				damage(19998,null);
			if((boundFlag&0x40)==0){
				if(y2<-1.0)
					y2 += 0.05;
			}
			else{
				y2 -= 0.06;
				if(y2<-5.0)
					y2 = -5.0;
			}
			io[0].imId = acnt/8%4;
		}
		// Boss types (ctype 70 and up) reach this through the default case. Bit 0 of the result
		// replaces grav and bit 1 replaces reverse.
		if(ctype>=70){
			int bossResult = bossCharaAction();
			grav = (bossResult&1)!=0;
			reverse = (bossResult&2)!=0;
		}
		// acnt is incremented only after the action has run. A branch that sets acnt = 0 therefore
		// sees 1 on the next call, and acnt = -1 makes the next call see 0. Checks such as acnt==1
		// and acnt<=1 rely on this.
		acnt++;
		// rev was cleared at the start, so each image ends up mirrored exactly when facing and
		// reverse differ. Entries after the first null in io are never touched.
		for(int i=0;i<io.length&&io[i]!=null;i++)
			io[i].rev ^= toRight^reverse;
		// Each magic returns the power it used. That amount comes off mpower, which is also why
		// shot counts above can run mpower down to 0 or below.
		if(magic!=null){
			int offX = toRight?moffX:-moffX;
			for(int i=0;i<magic.length;i++)
				if(magic[i]!=null)
					mpower -= magic[i].run(offX,moffY,mpower,canShotMagic,target);
		}
		return grav;
	}
	
	/**幽霊移動--引数がtrueなら出現エフェクトを出す。引数をそのまま返す*/
	private boolean gostMove(boolean b_cheak){
		// Leaves a fading trail every 8 calls. d2 holds last call's x2, so a wall hit in that
		// direction reverses it with 10% loss.
		if(acnt%8==0){
			Effect effect = new Effect(0,(int)size,40,apc);
			effect.setColor1(255,255,255,255,255,255);
			effect.setColor2(192,192,192,192,192,192);
			effect.apFirst(x,y,0,0);
		}
		if((boundFlag&0x4)!=0&&d2<0||(boundFlag&0x8)!=0&&d2>0)
			x2 = -d2*0.9;
		d2 = x2;
		if(b_cheak){
			apc.applet.randomDot(x,y,Color.WHITE,Color.WHITE,
				new Color(192,192,192),new Color(192,192,192),7,60,7.0,9,0.3);
			// The appearance effect is drawn once, on the call that returns true. Callers use that
			// return to end the ghost phase.
			d2 = 1;
		}
		y2 -= 0.4;
		x2 *= 0.999;
		y2 *= 0.999;
		return b_cheak;
	}
	
}
