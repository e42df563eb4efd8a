/*
 * Holds raw PCM bytes and a work buffer of the same size. calculateWaveform reads samples from a
 * channel's index in data, scales them by that channel's amplitude, and writes them to the start
 * of wdata in the same byte order. Signed or unsigned handling is chosen from whether the format
 * text contains "UNSIGNED". calculateSampleRate turns a semitone value into a byte count from the
 * format.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

public class DataClip{
    public byte[]   data,wdata; //データ領域
    public int[]    index = new int[256]  ; //チャンネルごとの読み出し開始位置
    public int      lineIndex   ;
    public double[] amplitude = new double[256];
    public AudioFormat format ;
    private boolean signed;
    public boolean[] running  = new boolean[256];
    public int      sampleRate;

    public DataClip(byte[] allData,AudioFormat _format){
        data  = allData;
        wdata = new byte[data.length];
        lineIndex   = 0;
        format      = _format;
        for(int i=0;i<256;i++){running[i] = false; index[i] = 0;}
        signed = (format.toString().indexOf("UNSIGNED")<0);
    }
    public DataClip(AudioInputStream ais) throws IOException {
    for(int i=0;i<256;i++){index[i]=0;running[i]=false;}
    format = ais.getFormat();

        // Frames times bytes per frame gives the whole stream size, read in one go.
        data    = new byte[(int)(ais.getFrameLength()*format.getFrameSize())];
        wdata   = new byte[data.length];
        new DataInputStream(ais).readFully(data);
        signed  = (format.toString().indexOf("UNSIGNED")<0);
    }
    public void calculateSampleRate(int semitone)
    {
        // Bytes per second times semitone, divided by 1000; for 2 channels, 44100 Hz, 16 bits and
        // semitone 10, 176400*10/1000 = 1764.
        sampleRate =(int)
            (semitone*(format.getChannels()*format.getSampleRate()*format.getSampleSizeInBits() / 8.0f) / 1000.0f);
    }
    public void calculateWaveform(int channel,int length)
    {
        int start   = index[channel];
        int byteDepth = format.getSampleSizeInBits() / 8;
        // Half of the sample range: 32768 for two-byte samples.
        int maxLim = (1 << (byteDepth*8-1));
        //サンプル単位の算出
        boolean bigEnd      = format.isBigEndian();
        double damp         = amplitude[channel];;

        int sample  = 0;
        int i=0
          , t,v;
        // length counts bytes, so the loop steps one whole sample at a time.
        for ( ; i<length ; i+=byteDepth){
          sample = 0;
          for(int p=0;p<byteDepth;p++){
            sample += ((data[start+i+p]&0xff)<<(bigEnd ? ((byteDepth-p-1)*8) : (p*8)));
          }
          if(signed){
              // For 16 bits, 65535 becomes 65535 - 65536 = -1.
              if(sample >= maxLim) sample -= maxLim << 1; // 符号拡張
              v = (int)(sample*damp);
          }
          else{
            // Unsigned samples are scaled about their midpoint, so a silent level of maxLim stays
            // maxLim.
            v = maxLim + (int)( (sample-maxLim)*damp );
          }
          for(int p=0;p<byteDepth;p++){
            t = v >> (bigEnd ? ((byteDepth-p-1)*8) : (p*8));
            wdata[i+p] = (byte)(t&0xff);
          }
        }
    }
}
