// 音楽の再生に関する機能を統合したラッパークラス。

class MySound {
    public static final int MAX_VOLUME = 5;

    /**
     * Gain per sound-effect level, indexed by se from 0 to MAX_VOLUME, so it needs MAX_VOLUME + 1
     * entries; level 0 maps to 0, which is silence.
     */
    private final static double[] WAVE_VOLUME = {
	0, 0.3, 0.4, 0.5, 0.75, 1
    };
    /**
     * Gain per BGM level, indexed by bgm in the same 0 to MAX_VOLUME range; a level of 3 maps to a
     * gain of 0.75.
     */
    private final static double[] MIDI_VOLUME = {
	0, .45, .6, .75, .875, 1
    };

    // 0が最小値、MAX_VOLUME (= 5)が最大値

    private int se;             // SE音量
    private int bgm;            // BGM音量
    
    private MidiEngine midiEngine;  // MIDIを再生できるクラス
    private WaveEngine waveEngine;  // Waveを再生できるクラス
    
    public MySound() {
	midiEngine = new MidiEngine();
	waveEngine = new WaveEngine();

	// Both levels start in the middle of the range, so the engines begin at a MIDI gain of 0.75
	// and a wave gain of 0.5.
	bgm = 3;
	se  = 3;
	
	midiEngine.setVolume(MIDI_VOLUME[bgm]);
	waveEngine.setVolume(WAVE_VOLUME[se]);
    }
    
    public void stop() {
	midiEngine.stop();
	waveEngine.stop();
    }
    
    public void stopEngine() {
	waveEngine.stopEngine();
	midiEngine.stopEngine();
    }

    /**
     * Blocks until MIDI loading has finished, then waits on wave groups 0 through 7 in turn.
     */
    public static void waitForLoading() {
	waitMidi();
	waitWave();
    }

    //----------------MIDIに関する機能------------
    
    public static boolean isLoadedMidi (String fileName) {
	// The String lookup returns an id rather than a flag; any value of 0 or more means the file is
	// loaded.
	return MidiEngine.isLoaded(fileName) >= 0;
    }
    
    public static boolean isLoadedMidi (int id) {
	return MidiEngine.isLoaded(id);
    }
    
    public static int getMidiID (String fileName) {
	return MidiEngine.isLoading(fileName);
    }
    
    public static int loadMidi (String fileName) {
	return MidiEngine.load(fileName, null);
    }
    
    public static void loadMidi (String fileName, int id) {
	MidiEngine.load(fileName, id, null, true);
    }

    public static int loadMidi (String fileName, MainApplet app) {
	return MidiEngine.load(fileName, app);
    }
    
    public static void loadMidi (String fileName, int id, MainApplet app) {
	MidiEngine.load(fileName, id, app, true);
    }
    
    public static int loadMidi (String fileName, int id,
				 boolean isLoop) {
	return MidiEngine.load(fileName, id, null, isLoop);
    }
    
    public static int loadMidi (String fileName, int id,
				 boolean isLoop, MainApplet app) {
	return MidiEngine.load(fileName, id, app, isLoop);
    }
    
    public static int getTotalMidiNumber () {
	return MidiEngine.getTotalMidiNumber();
    }
    
    public static int getLoadedMidiNumber () {
	return MidiEngine.getLoadedMidiNumber();
    }

    public static void waitMidi () {
	MidiEngine.waitForLoading();
    }
    
    /**
     * Out-of-range input is clamped before indexing the table, so -2 becomes 0 and 9 becomes 5,
     * and the index always stays in range.
     */
    public void setBGM (int volume) {
	bgm = volume;
	if (bgm < 0) { bgm = 0; }
	if (bgm > MAX_VOLUME) { bgm = MAX_VOLUME; }
	midiEngine.setVolume(MIDI_VOLUME[bgm]);
    }
    
    /**
     * Steps the level down and wraps from below 0 back to MAX_VOLUME, so repeated calls go 3, 2,
     * 1, 0, 5, 4 and so on.
     */
    public void changeBGM () {
	bgm--;
	if (bgm < 0) { bgm = MAX_VOLUME; }
	midiEngine.setVolume(MIDI_VOLUME[bgm]);
    }
    
    public int getBGM () {
	return bgm;
    }    

    public double getBGMam () {
	return bgm;
    }
    
    public boolean isCanMidiVolumeControl () {
	return midiEngine.isCanVolumeControl();
    }

    public void playMidi (int id) {
	midiEngine.play(id);
    }
    
    // 読み込むと同時に読み込み完了するまで再生しない
    public int playMidi (String file) {
	int result = MidiEngine.isLoaded(file);
	if (result >= 0) { playMidi(result); return result; }
	result = MidiEngine.isLoading(file);
	if (result < 0) {
	    result = MidiEngine.load(file);
	}
	new MidiPlayer(result);
	return result;
    }
    /**
     * Starts itself in its constructor and polls every 10 ms until the id is loaded. If
     * interrupted, it prints the stack trace and still calls playMidi.
     */
    private class MidiPlayer extends Thread {
	private int id;
	public MidiPlayer (int id) {
	    this.id = id;
	    start();
	}
	public void run () {
	    try {
		while (! MidiEngine.isLoaded(id)) {
		    Thread.sleep(10);
		}
	    }
	    catch (InterruptedException ex) { ex.printStackTrace(); }
	    playMidi(id);
	}
    }
    
    public int getPlayingMidi () {
	return midiEngine.getPlayingID();
    }
    
    public int getSetMidi () {
	return midiEngine.getSequenceID();
    }
    
    public void stopMidi () {
	midiEngine.stop();
    }
    
    public void breakStopMidi () {
	midiEngine.breakStop();
    }
    
    public void restartMidi () {
	midiEngine.restart();
    }

    
    //--------------Waveに関する機能-----------
    public static boolean isLoadedWave(String fileName) {
	return WaveEngine.isLoaded(fileName) >= 0;
    }
    public static boolean isLoadedWave (int groupID) {
	return WaveEngine.isLoaded(groupID);
    }
    public static int getWaveCapsuleID (String fileName) {
	return WaveEngine.isLoading(fileName);
    }
    public static int loadWave (String file, MainApplet app) {
	return WaveEngine.load(file, app, false);
    }
    public static int loadWave (String file) {
	return WaveEngine.load(file, null, false);
    }
    /**
     * Every name in file is joined with CRLF into one string, so {"a","b"} becomes "a\r\nb", and
     * the true flag is passed to the load. The array needs at least one entry because file[0] is
     * read unconditionally.
     */
    public static int directLoadWave (String[] file) {
	return directLoadWave(file, null);
    }
    public static int directLoadWave (String[] file, MainApplet app) {
	String tempList = file[0];
	for (int i=1; i<file.length; i++) {
	    tempList += "\r\n"+file[i];
	}
	return WaveEngine.load(tempList, app, true);
    }
    public static int getTotalWaveNumber (int groupID) {
	return WaveEngine.getTotalWaveNumber(groupID);
    }
    public static int getTotalWaveNumber () {
	return WaveEngine.getTotalWaveNumber();
    }
    public static int getLoadedWaveNumber (int groupID) {
	return WaveEngine.getLoadedWaveNumber(groupID);
    }    
    public static int getLoadedWaveNumber () {
	return WaveEngine.getLoadedWaveNumber();
    }
    /**
     * Waits only if the group is loading at the moment of the call, polling every 100 ms; an
     * interrupt ends the wait silently.
     */
    public static void waitWave(int groupID) {
	try {
	    if (WaveEngine.isLoading(groupID)) {
		while(! WaveEngine.isLoaded(groupID)) {
		    Thread.sleep(100);
		}
	    }
	}
	catch (InterruptedException ex) {}
    }
    /**
     * Covers the fixed group ids 0 through 7 only.
     */
    public static void waitWave () {
	for (int i=0; i<8; i++) {
	    waitWave (i);
	}
    }
    /**
     * Same clamping as setBGM, but it indexes WAVE_VOLUME instead.
     */
    public void setSE (int volume) {
	se = volume;
	if (se < 0) { se = 0; }
	if (se > MAX_VOLUME) { se = MAX_VOLUME; }
	waveEngine.setVolume(WAVE_VOLUME[se]);
    }
    public void changeSE () {
	se--;
	if (se < 0) { se = MAX_VOLUME; }
	waveEngine.setVolume(WAVE_VOLUME[se]);
    }
    public int getSE () {
	return se;
    }
    /**
     * Returns the gain taken from the table rather than the level, so level 4 gives 0.75.
     */
    public double getSEam () {
	return WAVE_VOLUME[se];
    }
    /**
     * A toneRate of 1 is passed when the caller gives none.
     */
    public int playWave (int groupID, int trackBegin, int trackEnd) {
	return waveEngine.play (groupID, trackBegin, trackEnd, 1);
    }
    
    public int playWave (int groupID, int trackBegin, int trackEnd, double toneRate) {
	return waveEngine.play (groupID, trackBegin, trackEnd, toneRate);
    }
    public void stopWave(int wTrackID) {
	waveEngine.stop(wTrackID);
    }
    public void stopWave() {
	waveEngine.stop();
    }
}
