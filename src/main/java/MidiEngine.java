/*
 * Keeps a static table of up to 256 MIDI sequences keyed by integer ID, and plays one of them per
 * engine instance through a Java Sound sequencer. load picks or reuses a slot and starts a
 * SequenceLoader thread. That thread parses the resource, copies each track's first channel-volume
 * (CC7) event to the loop point marked by controller 111, records every CC7 event per channel, and
 * publishes the result to every ID waiting on that file. play opens the sequencer on first use,
 * rewrites the CC7 events as the stored values times the engine volume, and loops from the
 * controller-111 tick when there is one. Sequences and volume tables are shared by all instances,
 * so one engine's volume rewrite changes the events another engine plays.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.sound.midi.ControllerEventListener;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/** 音楽を再生するための処理
 * <b>仕様</b><br/>
 * 全てのファイル読み込みはマルチスレッドで行う。
 */
public class MidiEngine
{
	/** デバッグモジュール選択 */
	public static final boolean DEBUG = false;
	/** 最大ロード数 */
	public static final int MAX_SEQUENCE = 256;
	/** IDごとに読み込んだシーケンス */
	private static Sequence sq[] = new Sequence[MAX_SEQUENCE];
	/** 音量1セットの最大数 */
	public static final int MAX_VOLUME_CONTROL = 256;
	/** [ID][CH][VolumeControl][Tick, Volume] */
	private static int volumeControl[][][][] = new int[MAX_SEQUENCE][0][0][0];
	/** ファイル名（ロードのコントロール） */
	private static String[] fileName = new String[MAX_SEQUENCE];
	/** ロード中のスレッド */
	private static SequenceLoader[] sqLoader = new SequenceLoader[MAX_SEQUENCE];
	/** 現在のロード数（全て） */
	private static volatile int nowLoading = 0;
	/** 総ロード数（全て） */
	private static int midiTotal = 0;
	/** MIDI：アクセスデバイス */
	private Sequencer sequencer = null;
	/** MIDI：ボリュームコントロール用 */
	private Receiver midiReceiver = null;
	/** 現在再生しているMusicID。再生していないときは負（-1）の値。 */
	private int playingID = -1;
	/** 最後に再生を指示したMusicID */
	private int lastPlay = -1;
	/** ループ開始ポイントのTick */
	private long startTick = -1;
	/** 直前のポジション（ラストTick） */
	private long lastTick = 0;
	/** 現在のボリューム */
	private double volume = 1;
	/** ボリューム調整可能 */
	private boolean canVolumeControl = true;
	/** チャンネルごとの受信したボリューム */
	private int[] chVolume = new int[16];
	/** チャンネルごとの元のボリューム */
	private int[] orgVolume = new int[16];
	public MidiEngine() { }
	/** 音楽ファイル名からロードを行う
	 * @param fname ファイル名。
	 * @return 音楽ID。関数load(String,MainApplet)のシノニム
	 */
	public static int load(String fname)
	{
		return load(fname, null);
	}
	/** 音楽ファイル名からロードを行う
	 * @param fname ファイル名。
	 * @return 音楽ID。
	 * @ref load(String,int)
	 */
	public static int load(String fname, MainApplet m)
	{
		// Takes the first slot that has neither a sequence nor a running loader. When all 256
		// slots are taken it returns MAX_SEQUENCE and loads nothing.
		int id = 0;
		for(id = 0; id < MAX_SEQUENCE; id++)
			if(sq[id] == null && sqLoader[id] == null) break;
		if(id < MAX_SEQUENCE) load(fname, id, m);
		return id;
	}
	public static int load(String fname, int id)
	{
		return load(fname, id, null, true);
	}
	public static int load(String fname, int id, MainApplet m)
	{
		return load(fname, id, m, true);
	}
	/** 音楽ファイル名からロードを行う
	 * @param fname ファイル名。
	 * @param id ロードで割り当てる音楽ID
	 * @param m MainAppletのインスタンス。Loadを終えると再描画(mainApplet.repaint())を実行する
	 * @param isExact falseの場合、idから順に空いているIDを探す
	 * @return 割り当てた音楽ID
	 * @ref isLoading
	 */
	public static int load(String fname, int id, MainApplet m, boolean isExact)
	{
		// Non-exact mode scans forward from id, wrapping at MAX_SEQUENCE, for a free slot. If no
		// slot is free, id stays unchanged and that slot gets overwritten.
		if(!isExact)
		{
			int i = id;
			do
			{
				if(sq[i] != null || sqLoader[i] != null)
				{
					i++; if(i >= MAX_SEQUENCE) i  = 0;
					if(i == id) break;
				}
				else { id = i; break; }
			} while(true);
		}
		// A file already registered in some slot is shared rather than read again.
		int loading = isLoading(fname);
		if(loading >= 0)
		{
			final SequenceLoader ld = sqLoader[loading];
			boolean added = false;
			// The loader clears sqLoader for its IDs while holding this same lock. So if it is
			// still registered here, it has not published yet and will fill this id too; otherwise
			// the finished sequence and volume table are copied across directly.
			if(ld != null) synchronized(ld) { if(sqLoader[loading] == ld) { ld.addID(id, m); sqLoader[id] = ld; added = true; } }
			if(!added)
			{
				if(sq[loading] != null) { sq[id] = sq[loading]; volumeControl[id] = volumeControl[loading]; }
				sqLoader[id] = null;
			}
			fileName[id] = fileName[loading];
		}
		else
		{
			// Clears the target slot, then starts a loader thread. nowLoading is locked on the
			// class because loader threads decrement it.
			destroy(id);
			sqLoader[id] = new SequenceLoader(fname, id, m);
			fileName[id] = fname;
			midiTotal++;
			synchronized(MidiEngine.class) { nowLoading++; }
		}
		return id;
	}
	/** ロードを行っているかどうかチェック
	 * @return ロードを行っている音楽のIDをファイル名から逆参照する。
	 * 存在しない場合は負（-1）の値。
	 */
	public static int isLoading(String fname)
	{
		int id = 0;
		// Returns the first slot holding this file name, whether it is still loading or already
		// finished.
		for(id = 0; id < MAX_SEQUENCE; id++)
			if(fileName[id] != null && fileName[id].equals(fname)) break;
		return (id < MAX_SEQUENCE ? id : -1);
	}
	/** ロードを終えているかどうか
	 * @return ロードを終えている音楽のIDをファイル名から逆参照する。
	 * 存在しない場合は負（-1）の値。
	 */
	public static int isLoaded(String fname)
	{
		int id = isLoading(fname);
		return (id >= 0 && sqLoader[id] == null ? id : -1);
	}
	/** ロードを終えているかどうかチェック
	 * @return true / false
	 */
	public static boolean isLoaded(int id)
	{
		return sqLoader[id] == null;
	}
	public static int getTotalMidiNumber()
	{
		return midiTotal;
	}
	public static int getLoadedMidiNumber()
	{
		// Failed loads count as loaded, because nowLoading drops on both success and failure.
		return midiTotal - nowLoading;
	}
	/** ロードを終えていない場合、ロードが終わるまでThread.sleepを繰り返す */
	public static void waitForLoading()
	{
		// Polls every 100 ms. nowLoading is volatile, so this loop sees decrements made by loader
		// threads.
		try { while(nowLoading > 0) Thread.sleep(100); }
		catch(InterruptedException ie) { System.out.println("<MidiEngine.wait>" + ie); }
	}
	/** 音楽をロードする
	 * ロードを終了すると登録されたMainAppletの再描画を行う
	 */
	private static class SequenceLoader extends Thread
	{
		private String fname;
		private int ids[];
		private int idCount;
		private MainApplet apps[];
		public SequenceLoader(final String fname, final int id, final MainApplet application)
		{
			this.fname = fname; ids = new int[MAX_SEQUENCE];
			ids[0] = id; apps = new MainApplet[MAX_SEQUENCE]; apps[0] = application;
			for(int j = 1;j < MAX_SEQUENCE; j++) { ids[j] = -1; apps[j] = null; }
			idCount = 1;
			// The thread starts at once, so load returns before the file is read. The first
			// idCount entries of ids and apps are the slots waiting for this file.
			start();
		}
		public void run()
		{
			Sequence seq = null;
			int[][][] vc = null;
			InputStream in = null;
			try
			{
				in = AbstractApplet.getResourceStream(fname);
				seq = MidiSystem.getSequence(in);
				setVolumeAtLoopPoint(seq);
				vc = analysisVolumeControl(seq);
			}
			catch(Exception e)
			{
				AbstractApplet.printMessage("エラー：21");
				System.out.println("<MidiEngine.SequencerLoader.run>" + e);
				// On failure these slots lose their file name, so a later load of the same file
				// starts over. The publish step below still stores a null sequence and a null
				// table.
				for (int j = 0; j < idCount; j++) { sq[ids[j]] = null; fileName[ids[j]] = null; }
			}
			finally
			{
				if(in != null) try { in.close(); } catch(IOException ioe) { }
			}
			synchronized(MidiEngine.class) { nowLoading--; }
			// Holding the loader's own lock stops addID from adding an id after this loop has
			// passed it. Each slot receives the result, its applet is repainted, and the slot is
			// then marked loaded.
			synchronized(this)
			{
				for(int j = 0; j < idCount; j++)
				{
					sq[ids[j]] = seq; volumeControl[ids[j]] = vc;
					if(apps[j] != null) apps[j].repaint();
					sqLoader[ids[j]] = null;
				}
			}
		}
		public void addID(int id, MainApplet m)
		{
			// load calls this only while holding this loader's lock.
			ids[idCount] = id; apps[idCount] = m;  idCount++;
		}
	}
	/** searching loop point cc and corresponding with cc#7 */
	private static void setVolumeAtLoopPoint(final Sequence seq)
	{
		// Controller 111 marks the loop start; without it no events are added.
		final long at = getCCTick(seq, 111);
		if(at < 0) return;
		final Track[] ts = seq.getTracks();
		for(int j = 0;j < ts.length; j++)
		{
			int len = ts[j].size();
			for(int i = 0; i < len; i++)
			{
				final byte[] b = ts[j].get(i).getMessage().getMessage();
				// Status 176 to 191 with controller 7 is channel volume. Only the first such event
				// in each track is copied to the loop tick, so jumping back to the loop start
				// restores that opening volume.
				if((b[0] & 0xf0) == 176 && (b[1] & 0xff) == 7)
				{
					try
					{
						final ShortMessage sh = new ShortMessage();
						sh.setMessage(b[0] & 0xff, 7, b[2]);
						ts[j].add(new MidiEvent(sh, at));
					}
					catch(InvalidMidiDataException e)
					{
						AbstractApplet.printMessage("エラー：22");
						System.out.println("<MidiEngine.setVolumeAtLoopPoint>" + e);
					}
					break;
				}
			}
		}
	}
	private static int[][][] analysisVolumeControl(final Sequence seq)
	{
		final Track[] ts = seq.getTracks();
		// Per channel, up to MAX_VOLUME_CONTROL - 1 entries of [tick, value], counted across all
		// tracks. A tick of -1 marks the end of the list.
		final int[][][] a = new int[16][MAX_VOLUME_CONTROL][2];
		for(int j = 0; j < 16; j++)
			for(int i = 0; i < MAX_VOLUME_CONTROL; i++) a[j][i][0] = -1;
		final int[] k = new int[16];
		for(int j = 0; j < ts.length; j++)
		{
			final int len = ts[j].size();
			for(int i = 0; i < len; i++)
			{
				final MidiEvent e  = ts[j].get(i);
				final byte[] b = e.getMessage().getMessage();
				if((b[0] & 0xf0) != 176 || (b[1] & 0xff) != 7) continue;
				final int ch = b[0] & 0xf;
				final int v  = b[2] & 0xff;
				// Capping at MAX_VOLUME_CONTROL - 1 means the last slot is never written, so even
				// a full list keeps its -1 terminator.
				if(k[ch] >= MAX_VOLUME_CONTROL - 1) continue;
				a[ch][k[ch]][0] = (int)e.getTick();
				a[ch][k[ch]][1] = v;
				k[ch]++;
			}
		}
		return a;
	}
	/** 音楽を再生する
	 * @param id 音楽ID
	 */
	public void play(final int id)
	{
		if(id >= 0 && id < MAX_SEQUENCE)
		{
			if(sequencer == null)
			{
				try
				{
					// Runs on the first play only. The sequencer is connected to the default
					// device, and the receiver fed by its first transmitter is kept for sending
					// live volume changes.
					sequencer = MidiSystem.getSequencer(true);
					sequencer.open();
					midiReceiver = sequencer.getTransmitters().get(0).getReceiver();
				}
				catch (Exception e)
				{
					AbstractApplet.printMessage("エラー：24");
					System.out.println("<MidiEngine.play>loadSequence:" + e);
					e.printStackTrace();
					if(sequencer != null) sequencer.close();
					sequencer = null;
					return;
				}
			}
			if(playingID >= 0 && sq[playingID] != null) stop();
			playingID = id;
			if(sq[playingID] != null )
			{
				// At zero volume the sequence is set and rewound but not started; setVolume starts
				// it once the volume rises.
				if(volume > 0) setVolume(sq[id], volumeControl[id]);
				setSequence(sq[playingID]);
				sequencer.setTickPosition(0);
				lastTick = 0;
				if(volume > 0) sequencer.start();
			}
			else playingID = -1;
			// lastPlay is the id that restart resumes. An id whose sequence has not finished
			// loading leaves nothing playing and sets lastPlay to -1.
			lastPlay = playingID;
		}
		else stop();
	}
	public void restart()
	{
		if(sequencer != null)
		{
			if(!sequencer.isRunning())
			{
				// Resumes from lastTick, which is 0 after stop and the saved position after
				// breakStop or after setPosition while stopped. setVolume then re-sends the
				// current channel volumes.
				playingID = lastPlay;
				sequencer.setTickPosition(lastTick);
				if(volume > 0) sequencer.start();
				setVolume(volume);
			}
		}
	}
	private void setSequence(final Sequence seq)
	{
		if(sequencer == null) return;
		try
		{
			sequencer.setSequence(seq);
			startTick = getCCTick(seq, 111);
			// With no loop point, or one at tick 0, the piece plays once. Otherwise it loops
			// endlessly from that tick to the end.
			if(startTick > 0)
			{
				sequencer.setLoopCount(-1);
				sequencer.setLoopStartPoint(startTick);
				sequencer.setLoopEndPoint(-1);
			}
			else sequencer.setLoopCount(0);
			sequencer.setTickPosition(0);
		}
		catch (InvalidMidiDataException e)
		{
			AbstractApplet.printMessage("エラー：25");
			e.printStackTrace();
		}
	}
	public int getPlayingID()
	{
		return playingID;
	}
	public int getSequenceID()
	{
		return lastPlay;
	}
	public void setPosition(final long tick)
	{
		if(sequencer == null) return;
		// While stopped, the tick is only remembered so restart can seek to it.
		if(sequencer.isRunning()) sequencer.setTickPosition(tick);
		else lastTick = tick;

	}
	public long getPosition()
	{
		if(sequencer == null) return -1;
		if(sequencer.isRunning()) return sequencer.getTickPosition();
		else return lastTick;
	}
	/** 音楽を停止する */
	public void stop()
	{
		if(sequencer == null) return;
		playingID = -1;
		lastTick = 0;
		if(sequencer.isRunning()) sequencer.stop();
	}
	public void breakStop()
	{
		if(sequencer == null) return;
		playingID = -1;
		// Unlike stop, this keeps the current position so restart can continue from there.
		lastTick = sequencer.getTickPosition();
		if(sequencer.isRunning()) sequencer.stop();
	}
	/** 指定IDのデータを破棄する */
	private static void destroy(final int id)
	{
		sq[id] = null; sqLoader[id] = null; fileName[id] = null;
		// Leaves an empty table instead of null. Clearing the file name stops isLoading from
		// finding this slot.
		volumeControl[id] = new int[0][0][0];
	}
	public void stopEngine()
	{
		stop();
		// The next play opens a new sequencer.
		if(sequencer != null) sequencer.close();
		sequencer = null;
	}
	private static long getCCTick(Sequence seq, int cc)
	{
		long tick = -1;
		// Only track 1 is searched, so the sequence needs at least two tracks. The first control
		// change (status 0xB0 to 0xBF) whose controller number equals cc matches.
		Track track = seq.getTracks()[1];
		int len = track.size();
		for(int i = 0; i < len; i++)
		{
			MidiEvent e = track.get(i);
			byte[] b = e.getMessage().getMessage();
			if(e.getMessage().getLength() <= 3 && (b[0] & 0xf0) == 176 && (b[1] & 0xff) == cc)
			{
				tick = e.getTick();
				break;
			}
		}
		// Returns -1 when nothing matches, which callers treat as having no loop point.
		return tick;
	}
	public void setVolume(double v)
	{
		double bv = volume;
		volume = v;
		if(playingID >= 0 && sq[playingID] != null)
		{
			if(volume <= 0)
			{
				// Volumes of zero or below are clamped to 0 and stop playback without resetting
				// the position, so raising the volume later resumes from the same place.
				volume = 0;
				if(sequencer.isRunning()) sequencer.stop();
			}
			else
			{
				try
				{
					int tick = (int)sequencer.getTickPosition();
					// Sends each channel the volume in force at the current tick right away,
					// because the rewritten events only affect events still to come.
					for(int i = 0; i < volumeControl[playingID].length; i++)
					{
						// Skips channels that have no CC7 events.
						if(volumeControl[playingID][i][0][0] < 0) continue;
						int j = 0;
						// Walks to the last entry before the tick. With entries [0,100], [480,80],
						// [960,60] and tick 700, it stops at j = 1 and sends 80 times the volume.
						// This relies on each channel's entries being in tick order.
						while(volumeControl[playingID][i][j + 1][0] < tick &&
								volumeControl[playingID][i][j + 1][0] >= 0) j++;
						ShortMessage s = new ShortMessage();
						s.setMessage(176, i, 7, (int)(volumeControl[playingID][i][j][1] * volume));
						midiReceiver.send(s, -1);
					}
				}
				catch(Exception e)
				{
					AbstractApplet.printMessage("エラー：26");
					System.out.println("<MidiEngine.setVolume>" + e);
				}
				// Rewrites the stored events so later ones play at the new level. Playback
				// restarts only if a zero volume had silenced it.
				setVolume(sq[playingID], volumeControl[playingID]);
				if(bv <= 0) sequencer.start();
			}
		}
	}
	/** Midiのボリュームをコントロールするために使用する<br/>
	 * [ShortMessage対応表]
	 * <ul><li>音量	----  176, ch, 7, 	音量</li>
	 *     <li>LoopStart	----176, ch, 111</li></ul>
	 */
	private class MidiVolumeController implements ControllerEventListener
	{
		public void controlChange(ShortMessage s)
		{
			// When a channel-volume change arrives, records the raw value and sends a copy scaled
			// by the current volume straight to the receiver.
			if((s.getMessage()[1] & 0xff) == 7)
			{
				try
				{
					final int vol  = (s.getMessage()[2] & 0xff);
					final int ch   = s.getChannel();
					final ShortMessage ns = new ShortMessage();
					ns.setMessage(0xb0, ch, 7, (int)(volume * vol));
					chVolume[ch] = vol;
					if(orgVolume[ch] < 0) orgVolume[ch] = vol;
					midiReceiver.send(ns, 0);
				}
				catch (Exception e)
				{
					AbstractApplet.printMessage("エラー：27");
					System.out.println("<MidiEngine.MidiVolumeController.controlChange>" + e);
				}
			}
		}
	}
	private void setVolume(Sequence seq, int[][][] vc)
	{
		// Rescales each CC7 event from its original value in vc, not from its current data byte,
		// so repeated calls do not compound: an original 100 at volume 0.5 becomes 50 every time.
		Track[] ts = seq.getTracks();
		for(int i = 0; i < ts.length; i++)
		{
			Track t = ts[i];
			int len = t.size();
			for(int j = 0; j < len; j++)
			{
				MidiEvent e  = t.get(j);
				MidiMessage m = e.getMessage();
				byte[] b = m.getMessage();
				if((b[0] & 0xf0) != 176 || (b[1] & 0xff) != 7) continue;
				int tick = (int)e.getTick();
				int ch   = b[0] & 0xf;
				int k    = 0;
				// Finds the entry by tick, so two CC7 events on one channel at the same tick both
				// take the first entry's value. If no entry matches, an error is logged and the
				// event is left unchanged.
				while(vc[ch][k][0] != tick)
				{
					k++;
					if(vc[ch][k][0] < 0 || k >= MAX_VOLUME_CONTROL)
					{
						AbstractApplet.printMessage("エラー：28");
						System.out.println("<MidiEngine.setVolume>" +
							"一致するVolumeControlが見つからない。tick=" + tick);
						k = MAX_VOLUME_CONTROL;
						break;
					}
				}
				if(k < MAX_VOLUME_CONTROL)
				{
					try
					{
						((ShortMessage)m).setMessage(b[0] & 0xff, 7, (int)(vc[ch][k][1] * volume));
					}
					catch (Exception t2)
					{
						AbstractApplet.printMessage("エラー：29");
						System.out.println("<MidiEngine.setVolume>" + t2);
					}
				}
			}
		}
	}
	/** 現在のボリュームを返す */
	public double getVolume() { return volume; }
	/** return value is true if control volume support. */
	public boolean isCanVolumeControl() { return canVolumeControl; }
}
