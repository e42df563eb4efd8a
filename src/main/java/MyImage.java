/*
 * Loads sprite sheets described by a text definition on a background thread and serves the cut-out
 * frames by slot number. Each definition lists entries that start with '*' and an image file name,
 * followed by rectangle lines. The loader reads each image, cuts it into a group-by-frame array
 * with trimming, and stores a center offset for each frame beside it. Up to eight definitions are
 * held in the static slot array; when it is full, the least recently read slot other than slot 0
 * is reused. A slot's loader field stays non-null until its thread finishes, and isLoaded and
 * waitForLoading poll that field.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class MyImage {
	// 読み込み
	// グループ番号・イメージ番号を指定していない命令、
	// グループ番号・イメージ番号の指定を引数で行う命令は、
	// これを指し示す返値ID(位置)をもつ
	// 返値IDを指定して画像を取得
	// デフォルトのグループ番号・イメージ番号を省略した命令は
	// 返値ID(位置)．デフォルトのグループ番号(0)・イメージ番号(0)をもつ

	// TrimCapsule
	// 詳細情報は終了時非同期で後から追加していく
	// この中の情報を直接扱うのはクラス内変数などを除いてNG

	// 2つ以上のファイルを読み込んでおくことでファイル切替えも出来る
	private static final boolean DEBUG = false;

	// TrimCapsuleの配列の個数
	private static final int MAX_TRIM_CAPSULE = 8;
	// 上記の配列一つ内の最大untrimmed画像枚数
	private static final int MAX_IMAGE_NUM_IN_GROUP = 1024;

	/**
	 * Slots are indexed by the id that loadImage returns; a null entry is free, and an entry whose
	 * loader is non-null is still being filled by its thread.
	 */
	private static TrimCapsule trimCapsule[] = new TrimCapsule[MAX_TRIM_CAPSULE]; // extern
	
	// タグ(÷文字)と組み合わせで使用．現状そのままas対応
	// FileName
	private static final char LABEL_FILENAME = '*'; 
	// (-指定)
	private static final String LABEL_DIVIDER = "-"; 
	// (ABS/RLT指定)
	private static final String LABEL_POS_ABS = "ABS"; 
	private static final String LABEL_POS_RLT = "RLT";
	// (上下左右1dot広げる指定(いまんとこS))
	private static final String OPTION_SPACER = "S"; 

	// ファイル名からTrimCapsuleを検索
	private static TrimCapsule searchTrimCapsule(String fileName) {
		// Linear search by the definition key, which is the file name for loadImage and the joined
		// text for directLoadImage.
		for (int i = 0; i < MAX_TRIM_CAPSULE; i++) {
			if (trimCapsule[i] != null
					&& trimCapsule[i].defineFileName.equals(fileName)) {
				return trimCapsule[i];
			}
		}
		return null;
	}

	// 読み込み終了かを返す．また読み込みされていればそのIDを
	// -2:読み込み中、-1:未読み込み
	public static int isLoaded(String fileName) {
		TrimCapsule tc;
		if ((tc = searchTrimCapsule(fileName)) == null) {
			return -1;
		}
		// A capsule that is found but still has a loader counts as loading, since the loader
		// thread clears that field only as its last step.
		if (tc.loader != null) {
			return -2;
		}
		return tc.id;
	}
	
	// ID番号で読み込み状況を返す．
	public static boolean isLoaded(int id) {
		// An id outside 0 to 7 throws an index exception rather than returning false.
		return trimCapsule[id] != null && trimCapsule[id].loader == null;
	}

	// 読み込みIDを返す．読み込み命令が出ていなければ、-1を
	public static int isLoading(String fileName) {
		TrimCapsule tc;
		// Unlike isLoaded, this returns the id as soon as the load has been requested, even while
		// the thread is still running.
		if ((tc = searchTrimCapsule(fileName)) == null) {
			return -1;
		}
		return tc.id;
	}

	// TrimCapsuleの配列arr[i]内を割り当て
	// 空きがなければ、0番以外で最も過去にアクセスされたものを使う
	private static int allocate() {
		int i;
		int bestId = -1;
		long lastAccess = -1;
		// The scan stops at the first empty slot, so an empty slot is used whenever one exists.
		// Only when all eight are filled is the oldest-accessed slot among 1 to 7 returned; for
		// example, if slot 3 holds the smallest lastAccess the result is 3. Slot 0 is never chosen
		// for reuse.
		for (i = 0; (i < MAX_TRIM_CAPSULE) && (trimCapsule[i] != null); i++) {
			if (i > 0
					&& (bestId < 0 || trimCapsule[i].lastAccess < lastAccess)) {
				bestId = i;
				lastAccess = trimCapsule[i].lastAccess;
			}
		}
		// もし上のforで全部nullでなかったら
		if (i >= MAX_TRIM_CAPSULE) {
			i = bestId;
		}
		return i;
	}

	// 非同期にファイルを読み出す(ロードの進行状況などが必要な時)
	public static int loadImage(String fileName, MainApplet current) {
		return loadImage(fileName, current, false);
	}

	public static int loadImage(String fileName, MainApplet current,
			boolean isRepaint) {
		int i, returnID;
		// A key already held in a slot returns that slot, whether or not its load has finished, so
		// no second thread is started for it.
		if ((returnID = isLoading(fileName)) >= 0) {
			return returnID;
		}

		i = allocate();
		trimCapsule[i] = new TrimCapsule(fileName, i, false);
		// The loader is stored before start, so the slot reads as loading from the moment this
		// returns; the thread clears the field when done.
		trimCapsule[i].loader = new TrimCapsuleLoader(fileName, trimCapsule[i],
				current, isRepaint);
		trimCapsule[i].loader.start();
		return i;
	}

	// 文字列配列で非同期に読み出す
	public static int directLoadImage(String str[], MainApplet current) {
		return directLoadImage(str, current, false);
	}

	// 文字列配列で非同期に読み出す。
	// ただし描画更新をする場合
	public static int directLoadImage(String str[], MainApplet current,
			boolean isRepaint) {
		int i, returnID;
		// 各行を改行でつなげて一つの定義文字列にする
		String define = str[0];
		for (int j = 1; j < str.length; j++) {
			define = define + "\r\n" + str[j];
		}
		// The joined text doubles as the lookup key, so passing the same lines again maps to the
		// same slot.
		if ((returnID = isLoading(define)) >= 0) {
			return returnID;
		}
		i = allocate();
		// With isDirect true, the loader parses this text itself instead of reading a file, and
		// image names get no folder prefix.
		trimCapsule[i] = new TrimCapsule(define, i, true);
		trimCapsule[i].loader = new TrimCapsuleLoader(define, trimCapsule[i],
				current, isRepaint);
		trimCapsule[i].loader.start();
		return i;
	}
	
	// 指定したIDに含まれる総画像数
	public static int getTotalImageNumber(int id) {
		if (!(id >= 0 && id < MAX_TRIM_CAPSULE)) {
			return -1; // Not found
		}
		if (trimCapsule[id] == null) {
			return -1; // Not loaded
		}
		// fileTotal is the number of '*' characters in the definition and is set by the loader
		// thread, so it reads 0 until parsing begins.
		return trimCapsule[id].fileTotal;
	}
	
	// 読み込まれているすべてのTrimCapsuleを対象とした総画像数
	public static int getTotalImageNumber() {
		int s = 0;
		for (int i = 0; i < MAX_TRIM_CAPSULE; i++) {
			if (trimCapsule[i] != null) {
				s += trimCapsule[i].fileTotal;
			}
		}
		return s;
	}

	// 指定したIDで読み込み済みの画像数
	public static int getLoadedImageNumber(int id) {
		if (!(id >= 0 && id < MAX_TRIM_CAPSULE)) {
			return -1; // Not found
		}
		if (trimCapsule[id] == null) {
			return -1; // Not loaded
		}
		// fileNow counts the entries fully cut so far; comparing it with getTotalImageNumber gives
		// load progress.
		return trimCapsule[id].fileNow;
	}
	
	// すでに搬送されている画像数
	public static int getLoadedImageNumber() {
		int s = 0;
		for (int i = 0; i < MAX_TRIM_CAPSULE; i++) {
			if (trimCapsule[i] != null) {
				s += trimCapsule[i].fileNow;
			}
		}
		return s;
	}

	// 読み込み終了まで待つ．一括読込に使用
	public static void waitForLoading(int id) {
		try {
			TrimCapsule tc = trimCapsule[id];
			if(tc == null){
				return;
			}
			// Polls every 100 ms until the loader thread clears the field; an id outside the array
			// range ends in the catch block and is only printed.
			while (tc.loader != null) {
				Thread.sleep(100);
			}
		} catch (Exception e) {
			System.out.println("<MyImage.waitForLoading>" + e);
		}
	}

	// すべての読み込み予約終了まで待つ．一括読込に使用
	public static void waitForLoading() {
		for (int i = 0; i < MAX_TRIM_CAPSULE; i++) {
			waitForLoading(i);
		}
	}

	// IDから画像へ．直接imgへアクセス
	public static Image getImage(int fileID, int groupID, int imageID,
			int direction) {
		// The last three arguments index, in order, the '*' entry within the definition, the group
		// made by '-' dividers, and the frame within that group. Each read refreshes lastAccess,
		// so allocate treats this slot as recently used.
		trimCapsule[fileID].lastAccess = System.nanoTime();
		return trimCapsule[fileID].image[groupID][imageID][direction];
	}

	// IDからその画像の中心x座標へ．直接icxへアクセス
	public static int getImageCenterX(int fileID, int groupID, int imageID,
			int direction) {
		// Returns the fifth number of that frame's rectangle line, plus 1 when the line ends in S.
		trimCapsule[fileID].lastAccess = System.nanoTime();
		return trimCapsule[fileID].icx[groupID][imageID][direction];
	}
	// y座標へ
	public static int getImageCenterY(int fileID, int groupID, int imageID,
			int direction) {
		trimCapsule[fileID].lastAccess = System.nanoTime();
		return trimCapsule[fileID].icy[groupID][imageID][direction];
	}

	// 数字を描写
	// 返値には右に伸びたx座標
	public static int drawNumber(int num, int numChar, boolean zeroPadding,
			Graphics display, Pen p, int x, int y, int fileID, int groupID,
			int diffNumber, int outline) {
		// pos becomes 10^(numChar-1), e.g. 100 for numChar 3. Values of 1000 and above are drawn as
		// 999, and values of -100 and below are drawn as -99 because the sign takes one place.
		int pos = 1, pos2;
		for (pos2 = 1; pos2 < numChar; pos2++) {
			pos *= 10;
		}
		if (num >= pos * 10) {
			num = pos * 10 - 1;
		} else if (-num >= pos) {
			num = -pos + 1;
		}
		// Each pass draws one place, starting from the highest. A negative value first draws frame
		// 11 and becomes positive. A leading zero draws the blank frame 0 unless zeroPadding is
		// set or it is the last place, and digit d draws frame d + 1. Example: 42 with numChar 4
		// draws blank, blank, frame 5, frame 3; -5 with numChar 3 draws frame 11, blank, frame 6.
		for (pos2 = 0; pos2 < numChar; pos2++) {
			Image img;
			int pos3;
			if (num < 0) {
				img = getImage(fileID, groupID, diffNumber, 11);
				num = -num;
			} else {
				pos3 = num / pos;
				num -= pos * pos3;
				img = getImage(fileID, groupID, diffNumber, pos3 == 0
						&& !zeroPadding && pos2 != numChar - 1 ? 0 : pos3 + 1);
				if (pos3 > 0) {
					// Once a nonzero digit has been drawn, later zeros must show, so padding is
					// switched on.
					zeroPadding = true;
				}
			}
			if (p != null) {
				p.drawImage(display, img, x, y);
			} else {
				display.drawImage(img, x, y, null);
			}
			pos /= 10;
			// Each image's own width plus outline sets the next position, so the return value is
			// the x just past the last place.
			x += img.getWidth(null) + outline;
		}
		return x;
	}

	// 小数字を描写
	public static void drawNumber(double num, int numChar, int effChar,
			boolean zeroPadding, Graphics display, Pen p, int x, int y,
			int fileID, int groupID, int diffNumber, int outline) {
		int pos, pos2;
		pos = 1;
		// numChar counts every place, including the decimal point and the effChar fraction digits.
		// pos becomes 10 to the number of integer places, with one place fewer for a negative
		// value because its sign takes one. Example: numChar 6 and effChar 2 give pos 1000, so
		// 1234.5 is clamped to 999.99.
		for (pos2 = (num < 0) ? 2 : 1; pos2 < numChar - effChar; pos2++) {
			pos *= 10;
		}
		num = Math.round(num * Math.pow(10, effChar)) / Math.pow(10, effChar);
		if (num > pos) {
			num = pos - Math.pow(10, -effChar);
		} else if (-num > pos) {
			num = -pos + Math.pow(10, -effChar);
		}
		// A value between -1 and 0 truncates to 0 and would lose its sign, so the minus is drawn
		// here and one place is taken from the width; values at or below -1 get their minus from
		// the integer call.
		if (num < 0 && num > -1) {
			Image img = getImage(fileID, groupID, diffNumber, 11);
			if (p != null) {
				p.drawImage(display, img, x, y);
			} else {
				display.drawImage(img, x, y, null);
			}
			x += img.getWidth(null) + outline;
			numChar--;
		}
		x = drawNumber((int) num, numChar - effChar - 1, zeroPadding,
				display, p, x, y, fileID, groupID, diffNumber, outline);
		// 小数点の描写
		Image img = getImage(fileID, groupID, diffNumber, 11 + 2);
		if (p != null) {
			p.drawImage(display, img, x, y);
		} else {
			display.drawImage(img, x, y, null);
		}
		x += img.getWidth(null) + outline;
		if (num < 0) {
			num = -num;
		}
		// The fraction is scaled to effChar digits and rounded by adding 0.5, e.g. 3.14 with
		// effChar 2 gives 14. It is then drawn with zero padding, so 3.05 shows 05.
		num = (num - (int) num) * Math.pow(10, effChar);
		num += 0.5;
		drawNumber((int) num, effChar, true, display, p, x, y, fileID,
				groupID, diffNumber, outline);
	}

	// 各png画像に分解する
	// スプライトオブジェクトの扱いは、Rectangle[]で範囲のみ指定したらtrimmingメソッドでそれの画像を生成

	// image[グループ][画像]に格納される
	public static Image[][] trimming(Image loadImage, Rectangle[] rect,
			boolean[] outline, int rectMax) {
		// The first pass sizes the result: each null in rect closes a group, and the second
		// dimension is the longest run. Example: A, B, null, C gives a 2 by 2 array holding {A, B}
		// and {C, null}, so shorter groups end in null entries.
		int groupIndex = 1;
		int imageIndex = 0;
		int imageIndexMax = 0;
		for (int i = 0; i < rectMax; i++) {
			if (rect[i] == null) {
				groupIndex++;
				imageIndex = 0;
				continue;
			} else if (++imageIndex > imageIndexMax) {
				imageIndexMax = imageIndex;
			}
		}
		BufferedImage allImage[][] = new BufferedImage[groupIndex][imageIndexMax];
		groupIndex = imageIndex = 0;
		for (int i = 0; i < rectMax; i++) {
			if (rect[i] == null) {
				groupIndex++;
				imageIndex = 0;
			} else {
				// An outline entry gets a one-pixel transparent border on every side, so the frame
				// is 2 pixels wider and taller and the cut region is drawn starting at (1, 1).
				boolean outlineEnable = outline != null && outline[i];
				int width = rect[i].width + (outlineEnable ? 2 : 0);
				int height = rect[i].height + (outlineEnable ? 2 : 0);
				allImage[groupIndex][imageIndex] = new BufferedImage(width,
						height, BufferedImage.TYPE_INT_ARGB);
				// Every pixel is set to 0, fully transparent in ARGB, before drawing.
				for (int j = 0; j < width; j++) {
					for (int k = 0; k < height; k++) {
						allImage[groupIndex][imageIndex].setRGB(j, k, 0);
					}
				}
				allImage[groupIndex][imageIndex].createGraphics().drawImage(
						loadImage, outlineEnable ? 1 : 0, outlineEnable ? 1 : 0,
						rect[i].width + (outlineEnable ? 1 : 0),
						rect[i].height + (outlineEnable ? 1 : 0), rect[i].x,
						rect[i].y, rect[i].x + rect[i].width,
						rect[i].y + rect[i].height, null);
				imageIndex++;
			}
		}
		return allImage;
	}

	// 指定範囲内の画像を巻抜いてImageに変換
	public static Image trimImage(Image loadImage, Rectangle rect) {
		// A null or zero-sized rectangle yields null.
		if (rect == null || rect.width == 0 || rect.height == 0) {
			return null;
		}
		boolean reverseW = false, reverseH = false;
		int width = rect.width, height = rect.height;
		// A negative width or height keeps the output size positive but makes the source range run
		// backwards from rect.x or rect.y, so drawImage mirrors the cut on that axis.
		if (rect.width < 0) {
			width *= -1;
			reverseW = true;
		}
		if (rect.height < 0) {
			height *= -1;
			reverseH = true;
		}
		// Imageに変換 + 透明で初期化
		BufferedImage bi = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_ARGB);
		for (int j = 0; j < width; j++) {
			for (int k = 0; k < height; k++) {
				bi.setRGB(j, k, 0);
			}
		}
		bi.createGraphics().drawImage(loadImage, 0, 0, width, height, rect.x,
				rect.y, rect.x + rect.width, rect.y + rect.height, null);
		return bi;
	}

	public static BufferedImage getBufferedImage(Image loadImage) {
		// Copies any Image into a new ARGB buffer of the same size, drawn at the origin.
		BufferedImage bi = new BufferedImage(loadImage.getWidth(null),
				loadImage.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		bi.createGraphics().drawImage(loadImage, 0, 0, null);
		return bi;
	}

	/**
	 * Each match is one entry: a '*' and everything up to the next '*'.
	 */
	private static final Pattern P_TRIM = Pattern.compile("\\*[^\\*]*");
	/**
	 * Captures the image name after '*' up to the first whitespace.
	 */
	private static final Pattern P_FILENAME = Pattern
			.compile("\\*([^\\s]*)");
	/**
	 * Group 1 is an optional '-' that starts a new group, and group 2 holds ABS or RLT or is
	 * empty. Groups 5 to 8 are x, y, width and height, and 9 and 10 are the center offsets, which
	 * may be negative. Group 11 is an optional S for the transparent border. All six numbers are
	 * required, even on ABS and RLT lines.
	 */
	private static final Pattern P_RECT = Pattern
			.compile("(-?)\\s*((ABS)?|(RLT)?)\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(-?\\d+)\\s*,\\s*(-?\\d+)(S?)");

	/**
	 * Runs one capsule's load on its own thread: it reads the file text through FileLoader or
	 * takes the direct text, then makes one pass per '*' entry.
	 */
	private static class TrimCapsuleLoader extends FileLoader {
		private volatile TrimCapsule tc;
		private MainApplet current;
		private boolean doRepaint;

		public TrimCapsuleLoader(String fileName, TrimCapsule tc,
				MainApplet current, boolean isRepaint) {
			// A direct definition passes null, so the base class reads no file.
			super(tc.fileIsDirect ? null : fileName);
			this.tc = tc;
			this.current = current;
			this.doRepaint = isRepaint;
		}

		@Override
		public void run() {
			String str = "";
			String folderName = "";
			try {
				if (!tc.fileIsDirect) {
					super.run();
					// When no data was read, the slot is freed and the loader cleared, so isLoaded
					// then reports -1 for this key.
					if (data == null) {
						trimCapsule[tc.id] = null;
						tc.loader = null;
						return;
					}
					str = new String(data, 0, data.length);

					// The folder part of the definition path, including its separator, is prefixed
					// to every image name, so names in the file are relative to it.
					int separator;
					// /記号で区切られているとき
					if ((separator = fileName.lastIndexOf('/')) >= 0) {
						folderName = fileName.substring(0, separator + 1);
					} else if ((separator = fileName.lastIndexOf('\\')) >= 0) {
						folderName = fileName.substring(0, separator + 1);
					}
				} else {
					str = tc.defineFileName;
				}
				
			} catch (Exception e) {
				System.out.println(tc);
				if(tc != null){
					System.out.println(tc.id + "," + tc.defineFileName);
					trimCapsule[tc.id] = null;
					tc.loader = null;
				}
				e.printStackTrace();
				return;
			}

			char[] c = str.toCharArray();
			// Counting '*' characters fixes fileTotal and sizes the per-entry arrays; their [1][1]
			// inner arrays are placeholders that each entry replaces.
			tc.fileNow = 0;
			tc.fileTotal = 0;
			for (char ch : c) {
				if (ch == LABEL_FILENAME) {
					tc.fileTotal++;
				}
			}
			Image loadImage = null;
			// These scratch buffers are shared by every entry; only the first rectMax slots are
			// read, so each entry overwrites what it needs.
			Rectangle[] rect = new Rectangle[MAX_IMAGE_NUM_IN_GROUP];
			int[][] xy = new int[MAX_IMAGE_NUM_IN_GROUP][MAX_IMAGE_NUM_IN_GROUP];
			boolean[] outline = new boolean[MAX_IMAGE_NUM_IN_GROUP];
			// currentX and currentY are declared outside the entry loop, so an origin set by ABS
			// or RLT carries over into later '*' entries.
			int rectMax, i,

			currentX = 0, currentY = 0;

			tc.imageFileName = new String[tc.fileTotal];
			tc.image = new Image[tc.fileTotal][1][1];
			tc.icx = new int[tc.fileTotal][1][1];
			tc.icy = new int[tc.fileTotal][1][1];
			// プログラム本体 ｷﾀ━(゜Д゜)━!!
			Matcher temp;
			Matcher tm = P_TRIM.matcher(str);
			Toolkit.getDefaultToolkit();
			MediaTracker m = new MediaTracker(current);

			// Trimファイル用
			// load TrimCapsule for each file name
			while (tm.find()) {
				// 画像ファイルの取得作業
				temp = P_FILENAME.matcher(tm.group(0));
				temp.find();
				tc.imageFileName[tc.fileNow] = folderName + temp.group(1);
				
				// A failed read is reported and leaves loadImage null, and the loop goes on to
				// parse this entry's rectangles.
				try {
					try (InputStream in = AbstractApplet.getResourceStream(tc.imageFileName[tc.fileNow])) {
						loadImage = ImageIO.read(in);
					}
					
					// MediaTracker blocks until the image is fully loaded before it is cut.
					m.addImage(loadImage, 0);
					m.waitForID(0);
				} catch (Exception e) {
					System.out.println("<MyImage.TrimImageLoader.run>" + e
							+ "\n" + tc.imageFileName[tc.fileNow]);
					AbstractApplet.printMessage("エラー：31");
					loadImage = null;
				}			
				
				// 今から画像ファイルを切り出す予定の場所を探す
				rectMax = 0;
				int groupImageGroupNum = 1;
				
				Matcher tr = P_RECT.matcher(tm.group(0));
				while (tr.find()) {
					Rectangle r = new Rectangle();
					
					
					try {
						// Positions are offset by the current origin; a number too large for int
						// leaves that field and the ones after it at 0.
						r.x = Integer.parseInt(tr.group(5)) + currentX;
						r.y = Integer.parseInt(tr.group(6)) + currentY;
						r.width = Integer.parseInt(tr.group(7));
						r.height = Integer.parseInt(tr.group(8));
					} catch (NumberFormatException e) {
					}
					
					// The divider is handled before the rest of the line, so the null that closes
					// the previous group sits just ahead of this line's own rectangle.
					if (tr.group(1).equals(LABEL_DIVIDER)) {
						rect[rectMax] = null;
						rectMax++;
						groupImageGroupNum++;
					}
					
					// ABS and RLT lines add no frame and only move the origin. Because r.x already
					// includes currentX, ABS sets the origin to the given numbers and RLT adds
					// them to it. Example: from origin (10, 0), RLT 5,5 gives (15, 5), while ABS
					// 5,5 gives (5, 5).
					if (tr.group(2).equals(LABEL_POS_ABS)) {
						currentX = r.x - currentX;
						currentY = r.y - currentY;
					} else if (tr.group(2).equals(LABEL_POS_RLT)) {
						currentX += r.x - currentX;
						currentY += r.y - currentY;
					} else {
						rect[rectMax] = r;
						// With S the center offsets shift by 1, so they stay on the same pixel
						// after the border is added.
						outline[rectMax] = tr.group(11).equals(OPTION_SPACER);
						// ↓true->1,falseだと0
						xy[rectMax][0] = Integer.parseInt(tr.group(9))
								+ (outline[rectMax] ? 1 : 0);
						xy[rectMax][1] = Integer.parseInt(tr.group(10))
								+ (outline[rectMax] ? 1 : 0);
						rectMax++;
					}
				}
				tc.image[tc.fileNow] = trimming(loadImage, rect, outline,
						rectMax);
				
				// 以下のICX,ICY(ImageCourseXY)は画像の移動や衝突判定の範囲決めなどに用いる
				// 毎回決定するのはコストが高いので一つにまとめておく
				tc.icx[tc.fileNow] = new int[groupImageGroupNum][1];
				tc.icy[tc.fileNow] = new int[groupImageGroupNum][1];
				
				// Each pass copies one run of non-null rectangles into its group row, then skips
				// past the run and the null after it. Example: A, B, null, C gives rows {xyA, xyB}
				// and {xyC}; a leading divider gives an empty first row.
				i = groupImageGroupNum = 0;
				while (i < rectMax) {
					int j = i;
					for (; j < rectMax && rect[j] != null; j++) {
					}
					// rect[i]からrect[j-1]までが同じimageIndexになるように
					tc.icx[tc.fileNow][groupImageGroupNum] = new int[j - i];
					tc.icy[tc.fileNow][groupImageGroupNum] = new int[j - i];
					while (j > i) {
						j--;
						tc.icx[tc.fileNow][groupImageGroupNum][j - i] = xy[j][0];
						tc.icy[tc.fileNow][groupImageGroupNum][j - i] = xy[j][1];
					}
					groupImageGroupNum++;
					while (i < rectMax && rect[i] != null) {
						i++;
					}
					i++;
				}
				// fileNow advances only after this entry's frames and offsets are stored, and the
				// optional repaint redraws the applet after each entry.
				tc.fileNow++;
				if (doRepaint) {
					current.repaint();
				}
				if (loadImage != null) {
					// flush releases the source sheet's pixel resources once its frames have been
					// copied out.
					loadImage.flush();
				}
			}

			// Clearing loader must stay last, because pollers take a null loader as the signal
			// that every entry is in place.
			tc.loader = null;
			return;
		}
	}

	// tcのCapsule内だけ書き換え(IDはもとのまま)
	private static class TrimCapsule {
		public String defineFileName; // 1行でファイル名を定義したような・
		/**
		 * When true, defineFileName holds the definition text itself rather than a path.
		 */
		public boolean fileIsDirect;

		public String[] imageFileName; // 指定ファイル
		// 画像の順番(番号とみなす)、getImageや直接のimgの参照などで使う
		// index([filetotal])はtrimCapsule内で統一
		public Image[][][] image;

		public int[][][] icx; // Image Course X,Yクラスは画像のを
		public int[][][] icy; // 部分ごとに設定する

		/**
		 * The slot index in trimCapsule, equal to the value loadImage returned.
		 */
		public int id;
		/**
		 * Non-null only while its thread runs; volatile so that polling threads see the thread
		 * clear it.
		 */
		public volatile TrimCapsuleLoader loader;

		public int fileTotal;
		public int fileNow;

		public long lastAccess; // 一番過去にアクセスされたものから排除する

		public TrimCapsule(String defineFileName, int id, boolean isDirect) {
			this.fileIsDirect = isDirect;
			// id毎に割り当てられる
			this.fileTotal = this.fileNow = 0;
			this.defineFileName = defineFileName;
			this.imageFileName = null;
			this.image = null;
			this.loader = null;

			this.icx = this.icy = null;
			this.id = id;
			// Starting lastAccess at creation makes a new slot the most recent one for allocate.
			lastAccess = System.nanoTime();
		}
	}
}
