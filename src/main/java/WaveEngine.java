import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/** 効果音(Wave)を再生するための処理
 * <b>仕様</b><br/>
 * 全てのファイル読み込みはマルチスレッドで行う。<br/>
 * リストは1行に1ファイル名。先頭に'-'の付いた行から次のセクションが始まり、
 * その行がセクションの0番になる。再生は(グループID, セクション, 番号)で指定する。<br/>
 * エンジンのスレッドが鳴っているチャンネルを合成して1本のラインへ書き出す。
 */
public class WaveEngine implements Runnable
{
	/** 最大ロード数（リストの数） */
	public static final int MAX_GROUP = 8;
	/** Waveひとつあたりのチャンネル数（DataClip） */
	public static final int MAX_CHANNEL = 256;
	/** 合成の形式。全てのWaveはロード時にこの形式へ変換する */
	public static final AudioFormat FORMAT = new AudioFormat(22050, 16, 1, true, false);
	/** 1回に合成する時間(ms)。22050Hzでちょうど441フレーム */
	public static final int PERIOD = 20;
	/** ラインへ先に書いておく回数 */
	private static final int LEAD = 3;
	/** 次のセクションの始まり */
	private static final String LABEL_DIVIDER = "-";
	/** IDごとに読み込んだリスト */
	private static WaveCapsule group[] = new WaveCapsule[MAX_GROUP];
	/** 合成スレッド。stopEngineでnullにすると終わる */
	private volatile Thread thread;
	/** 現在のボリューム(0～1) */
	private double volume = 1;
	/** 一度でも鳴らしたWave。再生IDは(この位置 * MAX_CHANNEL + チャンネル) */
	private ArrayList<DataClip> track = new ArrayList<>();

	public WaveEngine()
	{
		startEngine();
	}
	/** 合成スレッドを起動する。stopEngineの後は次のplayで起動し直す */
	private void startEngine()
	{
		// The line is opened on the engine's own thread, so a slow device never holds up the
		// caller. As a daemon it never keeps the program alive.
		thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}
	/** リストからロードを行う
	 * @param list リストのファイル名。isDirectの場合はファイル名をCRLFでつないだもの
	 * @param m MainAppletのインスタンス。1ファイル読むごとに再描画する
	 * @return グループID
	 */
	public static int load(String list, MainApplet m, boolean isDirect)
	{
		// A list already known is not read again; its id is returned even while it loads.
		int id = isLoading(list);
		if(id >= 0) return id;
		// The first free slot is used. With all of them taken the last one is overwritten.
		for(id = 0; id < MAX_GROUP - 1; id++)
			if(group[id] == null) break;
		group[id] = new WaveCapsule(list, isDirect);
		group[id].loader = new WaveLoader(group[id], m);
		group[id].loader.start();
		return id;
	}
	/** ロードを指示したリストのIDを返す。無い場合は負（-1）の値 */
	public static int isLoading(String list)
	{
		for(int id = 0; id < MAX_GROUP; id++)
			if(group[id] != null && group[id].list.equals(list)) return id;
		return -1;
	}
	/** ロードを終えたリストのIDを返す。無い場合・ロード中は負（-1）の値 */
	public static int isLoaded(String list)
	{
		int id = isLoading(list);
		return (id >= 0 && group[id].loader == null ? id : -1);
	}
	public static boolean isLoading(int id)
	{
		return group[id] != null;
	}
	public static boolean isLoaded(int id)
	{
		// A group whose list or files failed still ends as loaded, so waiting for it ends.
		return group[id] != null && group[id].loader == null;
	}
	public static int getTotalWaveNumber(int id)
	{
		if(id < 0 || id >= MAX_GROUP || group[id] == null) return -1;
		return group[id].total;
	}
	public static int getTotalWaveNumber()
	{
		int s = 0;
		for(int id = 0; id < MAX_GROUP; id++)
			if(group[id] != null) s += group[id].total;
		return s;
	}
	public static int getLoadedWaveNumber(int id)
	{
		if(id < 0 || id >= MAX_GROUP || group[id] == null) return -1;
		return group[id].now;
	}
	public static int getLoadedWaveNumber()
	{
		int s = 0;
		for(int id = 0; id < MAX_GROUP; id++)
			if(group[id] != null) s += group[id].now;
		return s;
	}
	/** 読み込んだリスト */
	private static class WaveCapsule
	{
		public String list;
		public boolean isDirect;
		/** [セクション][番号]のファイル名とWave */
		public String[][] name;
		public DataClip[][] clip;
		public int total, now;
		/** nullになったらロード完了 */
		public volatile WaveLoader loader;
		public WaveCapsule(String list, boolean isDirect)
		{
			this.list = list; this.isDirect = isDirect;
		}
	}
	/** リストを読んで、書かれたWaveを読み込む */
	private static class WaveLoader extends FileLoader implements FileLoadListener
	{
		private WaveCapsule wc;
		private MainApplet m;
		private String folderName = "";
		public WaveLoader(WaveCapsule wc, MainApplet m)
		{
			// A direct list passes null so nothing is read; the names themselves are parsed.
			super(wc.isDirect ? null : wc.list);
			this.wc = wc; this.m = m;
		}
		@Override
		public void run()
		{
			String str = wc.list;
			if(!wc.isDirect)
			{
				super.run();
				if(data == null)
				{
					// A list that cannot be read ends as a loaded group without waves.
					wc.clip = new DataClip[0][0];
					wc.loader = null;
					return;
				}
				str = new String(data, 0, data.length);
				// Names in the list are relative to its folder.
				int separator = fileName.lastIndexOf('/');
				if(separator >= 0) folderName = fileName.substring(0, separator + 1);
			}
			ArrayList<ArrayList<String>> sec = new ArrayList<>();
			sec.add(new ArrayList<>());
			for(String s : str.split("\\r\\n|\\r|\\n"))
			{
				s = s.trim();
				if(s.startsWith(LABEL_DIVIDER))
				{
					sec.add(new ArrayList<>());
					s = s.substring(1).trim();
				}
				if(s.length() > 0) sec.get(sec.size() - 1).add(s);
			}
			String[][] name = new String[sec.size()][];
			DataClip[][] clip = new DataClip[sec.size()][];
			LinkedHashSet<String> files = new LinkedHashSet<>();
			for(int i = 0; i < name.length; i++)
			{
				name[i] = sec.get(i).toArray(new String[0]);
				clip[i] = new DataClip[name[i].length];
				files.addAll(sec.get(i));
				wc.total += name[i].length;
			}
			wc.name = name;
			wc.clip = clip;
			if(wc.total == 0) wc.loader = null;
			// Each different name is read once on its own thread, and fileLoadComplete fills
			// every entry that names it.
			for(String f : files) new FileLoader(folderName + f, this).start();
		}
		public synchronized void fileLoadComplete(String fname, byte[] data)
		{
			DataClip c = null;
			try
			{
				AudioInputStream ais = AudioSystem.getAudioInputStream(new ByteArrayInputStream(data));
				// Every wave is turned into FORMAT, so the engine mixes them all into one line.
				if(!ais.getFormat().matches(FORMAT)) ais = AudioSystem.getAudioInputStream(FORMAT, ais);
				c = new DataClip(ais.readAllBytes(), FORMAT);
			}
			catch(Exception e)
			{
				// A file that cannot be read leaves its entries empty; they still count as loaded.
				AbstractApplet.printMessage("エラー：11");
				System.out.println("<WaveEngine.WaveLoader.fileLoadComplete>" + fname + ":" + e);
			}
			for(int i = 0; i < wc.name.length; i++)
				for(int j = 0; j < wc.name[i].length; j++)
					if((folderName + wc.name[i][j]).equals(fname)) { wc.clip[i][j] = c; wc.now++; }
			if(m != null) m.repaint();
			if(wc.now >= wc.total) wc.loader = null;
		}
	}
	/** ボリュームを設定する(0～1)。次に鳴らすWaveから効く */
	public void setVolume(double v)
	{
		volume = v;
	}
	/** Waveを鳴らす
	 * @param id グループID
	 * @param section セクション(MainApplet.WV_*)
	 * @param index セクション内の番号
	 * @param rate 音の大きさの倍率
	 * @return 再生ID。鳴らせないときは負（-1）の値
	 */
	public synchronized int play(int id, int section, int index, double rate)
	{
		// A group, section or index that is not there (scripts may name any), or a file that
		// failed, plays nothing.
		WaveCapsule wc = (id >= 0 && id < MAX_GROUP) ? group[id] : null;
		if(wc == null || wc.clip == null || section < 0 || section >= wc.clip.length
				|| index < 0 || index >= wc.clip[section].length) return -1;
		DataClip c = wc.clip[section][index];
		if(c == null) return -1;
		if(thread == null) startEngine();
		int t = track.indexOf(c);
		if(t < 0) { t = track.size(); track.add(c); }
		for(int ch = 0; ch < MAX_CHANNEL; ch++)
		{
			if(c.running[ch]) continue;
			c.index[ch] = 0;
			// The engine volume times the caller's factor, e.g. 0.5 × 0.8 = 0.4, scales the
			// samples in calculateWaveform.
			c.amplitude[ch] = volume * rate;
			c.running[ch] = true;
			return t * MAX_CHANNEL + ch;
		}
		// All channels of this wave are busy.
		return -1;
	}
	/** 再生IDの音を止める */
	public synchronized void stop(int id)
	{
		if(id >= 0 && id / MAX_CHANNEL < track.size()) track.get(id / MAX_CHANNEL).running[id % MAX_CHANNEL] = false;
	}
	/** 全ての音を止める */
	public synchronized void stop()
	{
		for(DataClip c : track) Arrays.fill(c.running, false);
	}
	public void stopEngine()
	{
		stop();
		thread = null;
	}
	/** 合成スレッド */
	public void run()
	{
		final int len = (int)FORMAT.getFrameRate() * PERIOD / 1000 * FORMAT.getFrameSize();
		final byte[] out = new byte[len];
		final int[] mix = new int[len / 2];
		// The output line, null when none can be had. Each thread holds its own, so a thread that
		// ends after a restart closes only its own line.
		SourceDataLine line = null;
		try
		{
			line = AudioSystem.getSourceDataLine(FORMAT);
			line.open(FORMAT, len * LEAD * 2);
			line.start();
		}
		catch(Exception e)
		{
			// Without a line the channels still run and end in time, and nothing is heard.
			AbstractApplet.printMessage("エラー：12");
			System.out.println("<WaveEngine.run>" + e);
			line = null;
		}
		// The clock paces the mixing, since a device such as the null stand-in takes data at
		// once. Starting LEAD periods back writes that much ahead into the line.
		long next = System.nanoTime() - LEAD * PERIOD * 1000000L;
		while(thread == Thread.currentThread())
		{
			mix(out, mix);
			if(line != null) line.write(out, 0, len);
			next += PERIOD * 1000000L;
			long wait = next - System.nanoTime();
			if(wait > 0)
			{
				try { Thread.sleep(wait / 1000000, (int)(wait % 1000000)); }
				catch(InterruptedException e) { }
			}
		}
		if(line != null) line.close();
	}
	/** 鳴っているチャンネルを1回分合成してoutへ書く */
	private synchronized void mix(byte[] out, int[] mix)
	{
		Arrays.fill(mix, 0);
		for(DataClip c : track)
		{
			for(int ch = 0; ch < MAX_CHANNEL; ch++)
			{
				if(!c.running[ch]) continue;
				int length = Math.min(out.length, c.data.length - c.index[ch]);
				// calculateWaveform writes the scaled samples into wdata from 0.
				c.calculateWaveform(ch, length);
				for(int i = 0; i < length; i += 2)
					mix[i / 2] += (short)((c.wdata[i] & 0xff) | (c.wdata[i + 1] << 8));
				c.index[ch] += length;
				if(c.index[ch] >= c.data.length) c.running[ch] = false;
			}
		}
		for(int i = 0; i < mix.length; i++)
		{
			int v = Math.max(-32768, Math.min(32767, mix[i]));
			out[i * 2] = (byte)v;
			out[i * 2 + 1] = (byte)(v >> 8);
		}
	}
}
