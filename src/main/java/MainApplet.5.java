import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.QuadCurve2D;

public final class MainApplet extends AbstractApplet {
	
	private HitJudgeEngine hitJudger;
	
	private Field field;
	public Camera camera;
	private BiListObject<MyChara> charaList;
	private BiListObject<Tama> tamaList;
	private BiListObject<Effect> effectList;
	private BiListObject<Person> personList;
	public Liese liese;
	private MessageBox[] messageBox;
	
	private int edcnt = 0;
	private boolean enemyWeak = false;
	
	// Others
	private int piece, attri;
	private int[] e_enmIndex;
	private int e_enmPageIndex;
	
	private int playTime;
	private int mcursor, mcursorC;
	private boolean markerEnable;
	private AppletCapsule apc;
	
	public static final int[] NUMBER_SPAN = {0,0,0,1,0,0,0};
	
	private void	e_drawPiece(Graphics2D g,int _x,int _y){
		Image img;
		if(piece>0){
			if(piece==1) img = MyImage.getImage(apc.imid,3,0,46);
			else if(piece==2) img = MyImage.getImage(apc.imid,3,13,1);
			else if(piece>=3&&piece<=6) img = MyImage.getImage(apc.imid,3,0,47+piece-3);
			else img = MyImage.getImage(apc.imid,3,56,piece==7?0:piece==8?4:8);
			g.drawImage(img,_x,_y,this);
		}
		// Attributes 0 to 12 use variant 46, 0x36 uses 15, others 0.
		img = MyImage.getImage(apc.imid,3,
				attri,attri>=0&&attri<=12?46:attri==0x36?15:0);
		g.drawImage(img,_x+45,_y,this);
		g.drawString(Character.toString(Field.getCharFromNum(piece))+
			Character.toString(Field.getCharFromNum(attri)),_x,_y-4);
	}
	private void	tamaDraw(){
		BiListObject<Tama> bl = tamaList.next;
		while(bl!=null){
			bl.obj.draw(camera);
			bl = bl.next;
		}
	}
	private void	effectDraw(){
		BiListObject<Effect> bl = effectList.next;
		while(bl!=null){
			bl.obj.draw(camera);
			bl = bl.next;
		}
	}
	private void	drawRightPanel(Graphics2D g){
		{//全体枠線と枠
			g.setColor(Color.WHITE);
			g.fillRect(480,0,160,480);
			g.setColor(Color.BLACK);
			g.drawRect(480,0,159,479);
			g.drawRect(481,1,157,477);
			g.drawRect(482,2,155,475);
			g.drawRect(486,6,147,467);
		}
		{//装飾線と題
			g.drawRect(490,40,50,1);
			g.drawLine(490,43,540,43);
			g.fillRect(489,222,141,3);
			g.drawLine(489,227,629,227);
		}
		// While gameStatus is 5, only the frame and decoration are drawn, unless subStatus is also
		// 5.
		if(gameStatus==5&&subStatus!=5) return;
		
		{//LV
			g.drawImage(MyImage.getImage(apc.imid,7,0,0),490,32,this);
			MyImage.drawNumber(liese.li_lv,2,true,g,null,506,28,apc.imid,0,2,NUMBER_SPAN[2]);
		}
		//各種ゲージ
			final Color	LIFE = new Color(0,255,63),
					LIFE_F = new Color(0,128,31),
					LIFE_B = new Color(0,31,0),
 					EXP = new Color(255,255,0),
					EXP_F = new Color(128,128,0),
					EXP_B = new Color(64,64,0),
					MP_F = new Color(63,0,128);
			final Color[] MP = {
					new Color(0,0,63),new Color(128,0,255),new Color(255,64,255),new Color(0,255,255),new Color(0,255,255)};
			{//Life index
				g.setColor(LIFE_B);
				g.fillRect(490,65,138,21);
				g.setColor(LIFE_F);
				g.drawRect(489,64,139,22);
				g.setColor(LIFE);
				// li_mlife must be non-zero. Example: life 50 of 100 fills 69 of 138 pixels.
				g.fillRect(490,65,138*liese.life/liese.li_mlife,21);
				g.drawImage(MyImage.getImage(apc.imid,7,1,0),493,62,this);
				g.drawImage(MyImage.getImage(apc.imid,7,2,0),602,55,this);
				MyImage.drawNumber(liese.life,3,true,g,null,581,55,apc.imid,0,3,NUMBER_SPAN[3]);
				MyImage.drawNumber(liese.li_mlife,3,true,g,null,608,55,apc.imid,0,3,NUMBER_SPAN[3]);
			}
			{//Exp index
				g.setColor(EXP_B);
				g.fillRect(490,110,138,10);
				g.setColor(EXP_F);
				g.drawRect(489,109,139,11);
				g.setColor(EXP);
				// li_next must be non-zero, as with the life bar.
				g.fillRect(490,110,138*liese.li_exp/liese.li_next,10);
				g.drawImage(MyImage.getImage(apc.imid,7,1,1),493,107,this);
				g.drawImage(MyImage.getImage(apc.imid,7,2,1),602,102,this);
				MyImage.drawNumber(liese.li_exp,4,true,g,null,581,102,apc.imid,0,4,NUMBER_SPAN[4]);
				MyImage.drawNumber(liese.li_next,4,true,g,null,607,102,apc.imid,0,4,NUMBER_SPAN[4]);
			}
			{//魔力とか
				// Each 3276800 of mpower fills the bar once: MP[i] is the filled-band background
				// and MP[i+1] the colour growing over it, so i+1 must stay inside MP's five
				// entries. Example: mpower 4915200 gives i=1 and a 69-pixel fill.
				int i = liese.mpower/3276800;
				g.setColor(MP[i]);
				g.fillRect(490,144,138,10);
				g.setColor(MP_F);
				g.drawRect(489,143,139,11);
				g.setColor(MP[i+1]);
				g.fillRect(490,144,138*liese.mpower/3276800-138*i,10);
				g.drawImage(MyImage.getImage(apc.imid,7,1,2),493,141,this);
			}
		{//現在の魔法
			final Color ST = new Color(0xC0C0C0),
				ED = new Color(0xA0A0A0),
				EXPG = new Color(0x808000);
			final boolean FLAG = gameStatus == 3;
			Magic m;
			int x,y;
			for(int i=0;i<30;i++){
				m = liese.magic[i];
				// Five columns by six rows at a 28-pixel pitch. Example: i=7 gives x 548, y 264.
				x = i%5*28+492; y = i/5*28+236;
				g.setColor(ST);
				g.drawLine(x-1,y-1,x-1,y+23+1);
				g.drawLine(x-1,y-1,x+23+1,y-1);
				g.setColor(ED);
				g.drawLine(x+23+1,y,x+23+1,y+23+1);
				g.drawLine(x,y+23+1,x+23+1,y+23+1);
				// In gameStatus 3 the black frame follows the menu cursor; otherwise it marks the
				// active magic.
				if(i==(FLAG?mcursor:liese.li_nowMagic)){
					g.setColor(Color.BLACK);
					g.drawRect(x-2,y-2,23+4,23+4);
					g.drawRect(x-3,y-3,23+6,23+6);
				}
				if(FLAG)
				if(i==mcursorC){
					g.setColor(Color.RED);
					g.drawRect(x-2,y-2,23+4,23+4);
					g.drawRect(x-3,y-3,23+6,23+6);
				}
				if(m!=null){
					g.drawImage(MyImage.getImage(apc.imid,4,0,m.getID()),x,y,null);
					int l = m.getMaxExp(),e = m.getExp();
					if((l>=0||m.getID()==7)&&m.getID()<69)
						g.drawImage(MyImage.getImage(apc.imid,7,3,m.getLv()-1),x,y,null);
					if(l>=0&&e>0){
						g.setColor(EXPG);
						g.drawLine(x,y+23,x+24*e/l,y+23);
					}
				}
			}
			final int X = 495,Y = 176;
			// For a null or experience-bearing magic, e shows the experience bar; l hides the
			// level only when maxExp is at most 0 and the ID is not 7.
			final boolean
			 e = (m=liese.magic[liese.li_nowMagic])==null?true:
			((m.getMaxExp()>0)?true:false),
			l = (m==null?true:
			(((m.getMaxExp()<=0)&&(m.getID()!=7))?false:true));
			g.setColor(ST);
			g.drawLine(X-1,Y-1,X-1,Y+23+1);
			g.drawLine(X-1,Y-1,X+23+1,Y-1);
			g.setColor(ED);
			g.drawLine(X+23+1,Y,X+23+1,Y+23+1);
			g.drawLine(X,Y+23+1,X+23+1,Y+23+1);
			if(l) g.drawImage(MyImage.getImage(apc.imid,7,0,0),X+33-1,Y+3,this);
			if(e){
				g.setColor(EXP_B);
				g.fillRect(X+33-0,Y+16,100,8);
				g.setColor(EXP_F);
				g.drawRect(X+33-1,Y+15,100+1,8+1);
				g.drawImage(MyImage.getImage(apc.imid,7,1,1),X+33+2,Y+16-3,this);
				if(m!=null)
				g.drawImage(MyImage.getImage(apc.imid,7,2,1),X+112,Y+8,this);
			}
			if(m!=null){
				int le = m.getExp(),lm = m.getMaxExp();
				g.drawImage(MyImage.getImage(apc.imid,4,0,m.getID()),X,Y,null);
				g.setFont(FONT_1);
				g.setColor(Color.BLACK);
				g.drawString(Magic.PARAM[m.getID()].name,X+2,Y-4);
				if(l) MyImage.drawNumber(m.getLv(),2,false,g,null,X+33+13,Y+2,apc.imid,0,3,NUMBER_SPAN[3]);
				if(e){
					g.setColor(EXP);
					// When e holds and m is non-null, maxExp is above 0, so lm is never zero here.
					g.fillRect(X+33-0,Y+16,100*le/lm,8);
					MyImage.drawNumber(m.getExp(),3,true,g,null,X+33+63,Y+8,apc.imid,0,4,NUMBER_SPAN[4]);
					MyImage.drawNumber(m.getMaxExp(),3,true,g,null,X+33+84,Y+8,apc.imid,0,4,NUMBER_SPAN[4]);
				}
			}
		}//現在の魔法
		{//補助魔法
			final int X = 495,Y = 402;
			if(liese.s_repair){
				g.drawImage(MyImage.getImage(apc.imid,7,4,0),X+0,Y,null);
			}
			if(liese.s_move){
				g.drawImage(MyImage.getImage(apc.imid,7,4,1),X+18,Y,null);
			}
			if(liese.s_def){
				g.drawImage(MyImage.getImage(apc.imid,7,4,2),X+36,Y,null);
			}
			if(liese.s_charge){
				g.drawImage(MyImage.getImage(apc.imid,7,4,3),X+54,Y,null);
			}
			if(liese.s_mpower){
				g.drawImage(MyImage.getImage(apc.imid,7,4,4),X+72,Y,null);
			}
		}//補助魔法
	}
	private void	qjumpDraw(Camera _cm){
		if(liese.motion!=4) return;
		Graphics2D g = _cm.graphics;
		Stroke st = g.getStroke();
		int[] x = liese.getJumpX(),y = liese.getJumpY();
		// Alternates between 10 and 11 every 16 frames to bob the marker.
		final int SIN = 10+(playTime>>4&1);
				final float[] dash = {6f,4f};
				BasicStroke st0 = new BasicStroke(3f),
					st1 = new BasicStroke(2f,
						BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,
						1f,dash,((playTime&0xFFFFFFF0)/60f)*8f*2);
				Color cs = new Color(0x3000E0FF,true),
					cl = new Color(0x60006080,true);
		// A negative x entry means that direction has no jump target.
		for(int j=0;j<x.length;j++) if(x[j]>=0){
			int x_ = (liese.x-_cm.x>>16)+(j==2?-28:j==3?28:0),
				y_ = (liese.y-_cm.y>>16)+(j==0?-28:j==1?28:0);
			g.setStroke(st0);
			g.setColor(cs);
			Arc2D.Double ar = new Arc2D.Double(
				(liese.x-_cm.x>>16)-40,(liese.y-_cm.y>>16)-40,80,80,
				j==0?45:j==1?225:j==2?135:315,90,Arc2D.PIE);
			g.fill(ar);
			g.setColor(cl);
			g.draw(ar);
			g.drawImage(MyImage.getImage(apc.imid,8,1,j+1),
					x_-6,y_-6,null);
			g.setStroke(st1);
			int px = (x[j]<<4)-(_cm.x>>16)+8,
				py = (y[j]<<4)-(_cm.y>>16),
				ma = Math.abs(px-x_)<64?-(Math.abs(px-x_)*100/64-20):-80;
			// Drawn one pixel offset in white first so the red curve gets a shadow; the same
			// object is then reused.
			QuadCurve2D.Double qu00 = new QuadCurve2D.Double(px+1,py+1,
				(x_+px)/2+1,(y_<py?y_:py)+ma+1,x_+1,y_+1);
			g.setColor(Color.WHITE);
			g.draw(qu00);
			qu00.setCurve(px,py,(x_+px)/2,(y_<py?y_:py)+ma,x_,y_);
			g.setColor(Color.RED);
			g.draw(qu00);
			g.drawImage(MyImage.getImage(apc.imid,8,1,0),
					px-8,py+8-SIN,null);
		}
		// Restores the caller's stroke, which the dashed stroke replaced.
		g.setStroke(st);
	}
	private void	endingDraw(Graphics2D g){
		tamaDraw();
		effectDraw();
		if(edcnt<2000){
			final String[] str = {
				"プログラマー：","グラフィッカー：","サウンドマネージャー：","キャラデザイナー：",
				"シナリオライター：","　　等々開発に携わった人：","　　　　　　　　　　　　　　　　　　みかん",
				"","効果音多数：","　　　　　　　　　　　　ザ・マッチメイカァズ",
				"","BGM多数：","　　　　　　　　　　　　　　　　　　　魔王魂",
				"","","公開：","　　　　 0xな場所 - ゼロ・エックスな場所","　　　　■ http://mikan.example/ ■",
			};
			// Spreads the lines over a fixed height, about 57.9 pixels for 18 entries.
			final double SIZE_Y = 1042.199385688825/(str.length);
			// Credits scroll 480 pixels per 7.5 seconds at 60 frames, i.e. 64 pixels per second,
			// starting 480 below so the text enters from the bottom. Example: edcnt 450 gives CNT
			// 0.
			final int CNT = (int)(edcnt*480/7.5/60)-480;
			final Font FS1 = new Font("SansSerif",Font.BOLD|Font.ITALIC,60),
				FS2 = new Font("SansSerif",Font.BOLD|Font.ITALIC,35),
				FS3 = new Font("SansSerif",Font.BOLD,22);
			final Color STAFF = new Color(0x200080);
			// The title block is skipped once its subtitle has scrolled above y -10.
			if(152-CNT>-10){
				g.setFont(FS1);
				g.setColor(STAFF);
				g.drawString("魔女まだみならい",67,73-CNT);
				g.setColor(Color.WHITE);
				g.drawString("魔女まだみならい",70,70-CNT);
				g.setFont(FS2);
				g.setColor(Color.YELLOW);
				g.drawString("- スタッフロール -",168,152-CNT);
				g.setColor(Color.WHITE);
				g.drawString("- スタッフロール -",170,150-CNT);
			}
			g.setFont(FS3);
			for(int i=0;i<str.length;i++){
				g.setColor(Color.GRAY);
				g.drawString(str[i],61,
						481+(int)(i*SIZE_Y)-CNT);
				g.setColor(Color.WHITE);
				g.drawString(str[i],60,
						480+(int)(i*SIZE_Y)-CNT);
			}
		}else if(edcnt>=2240){
			final Font FI = new Font("Serif",Font.BOLD|Font.ITALIC,50);
			final int CNT = edcnt-2240;
			g.setFont(FI);
			// Opaque for 60 frames, then alpha falls by 255/60 per frame, reaching 0 at CNT 120.
			g.setColor(CNT<60?Color.WHITE:new Color(255,255,255,255-(CNT-60)*255/60));
			g.drawString(subStatus==99?"NOT Fin.":"Fin.",640-(subStatus==99?240:120),460);
		}
	}
	
	private void	startInitial(){
		field.reset();
		camera.reset();
		// The list heads are sentinels, so cutting next empties each list.
		effectList.next = null;
		charaList.next = null;
		tamaList.next = null;
		field.jlIndex = 0;
		messageBox[0].hide();
		messageBox[1].hide();
		personList.next = null;
		markerEnable = false;
		enemyWeak = false;
		// The player is re-registered after the reset so it stays hittable.
		hitJudger.reset();
		hitJudger.addHittable(liese);
		System.gc();
	}
	private void	resetEditorField(){
		field.reset();
		field.setFieldSize(30,30,null,false);
		field.fillNull(0);
		camera.reset();
		camera.setCameraWork(0,0,480,480);
		for(int i=0;i<8;i++) e_enmIndex[i] = 0;
		e_enmPageIndex = 0;
	}

}
