/*
 * Runs full-duplex 16-bit PCM audio. init builds an AudioRecord and an AudioTrack and sets
 * m_bStartFlag; start launches one capture thread and one playback thread; close clears the flag,
 * joins both threads and releases the devices. Callers push playback data with write into
 * m_PlaybackBuffer and pull captured data with read from m_RecordBuffer. The playback thread
 * copies every block it plays into m_FarEndBuffer, and the capture thread reads those copies as
 * the echo reference. All of this moves in fixed blocks of m_iOnceRunMinByteLen bytes.
 */
package com.ralnoto.sdk.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.widget.Toast;

import com.ralnoto.sdk.tools.LogUtils;

public class AudioProcess
{
	public AudioTrack m_AudioTrack = null;
    public AudioRecord m_AudioRecord = null;
    public volatile boolean m_bStartFlag = false;
	public boolean m_bStartPlayFlag = false;
	private Thread m_RecordThread = null;
	private Thread m_TrackThread = null;
    public static Context context = null;
    /**
     * Returns -1 unless init has stored a context. close sets the context back to null, so this
     * only acts between init and close.
     */
    public static int setMicrophoneMute( boolean flag ){
    	if( context == null )return -1;
    	//获取系统服务
		AudioManager audioManage = (AudioManager) context.getSystemService ( Context.AUDIO_SERVICE );
        audioManage.setMicrophoneMute(flag); 
    	return 0;
    }
    public static int setSpeakerphoneOn( boolean flag ){
    	if( context == null )return -1;
    	//获取系统服务
    	AudioManager audioManage = (AudioManager) context.getSystemService ( Context.AUDIO_SERVICE );
        audioManage.setSpeakerphoneOn(flag); 
    	return 0;
    }

    /**
     * Block size in bytes shared by both threads and all three buffers. The constructor fixes it
     * before init runs.
     */
    public int m_iOnceRunMinByteLen = 0;
    //播放线程
	public class AudioTrackThread implements Runnable
 	{
		public void run()
		{			
			int iOnceRunMinByteLen = m_iOnceRunMinByteLen; 
			//内存分配
			byte []pbuffer = new byte[iOnceRunMinByteLen];
			byte []pbufferEmpty = new byte[pbuffer.length];
			// Silence block, played when no queued block is available.
			Stdlibc.memset(pbufferEmpty, 0, 0, pbufferEmpty.length);
			boolean isPlaying = false;
			//开始播放循环
			while( m_bStartFlag )
			{
				// Only whole blocks are played. ByteString returns a negative value when less than
				// a block is buffered, and pbuffer is left untouched in that case.
				if( m_PlaybackBuffer.read( pbuffer, 0, m_iOnceRunMinByteLen )==m_iOnceRunMinByteLen )
				{					
					// On the first block after start, every whole block already queued is drained,
					// so playback begins with the newest data instead of a backlog. A failed read
					// leaves pbuffer as it was, so the last block the drain read is the one
					// played.
					if(!isPlaying){
						//清除多余的数据包
						while( m_PlaybackBuffer.read( pbuffer, 0, m_iOnceRunMinByteLen )==m_iOnceRunMinByteLen ){}
						isPlaying = true;
					}
					//写入FarBuffer
					m_FarEndBuffer.write(pbuffer, 0, m_iOnceRunMinByteLen);
					//播放
					m_AudioTrack.write ( pbuffer,0,m_iOnceRunMinByteLen );
					m_bTrackFlag = true;
				}
				else
				{
					// Before any block has played, the thread only polls every 10 ms. Once
					// m_bTrackFlag is set, nothing in this class clears it. From then on, each
					// underrun plays one silent block and mirrors it, so the far-end buffer still
					// gains one block per played block.
					if( m_bTrackFlag==false )
					{
						try
						{
							Thread.sleep ( 10 );
						}
						catch (Exception e)
						{
						}
					}
					else
					{
						//写入AudioTrack ->WriteFar,用来自动同步 (缓解回声)
						m_FarEndBuffer.write(pbufferEmpty, 0, m_iOnceRunMinByteLen );
						//播放
						m_AudioTrack.write ( pbufferEmpty, 0, m_iOnceRunMinByteLen );
						try
						{
							Thread.sleep ( 1 );
						}
						catch (Exception e)
						{
						}						
					}
				}
			}
		}
	}
	//m_bTrackFlag去噪过程用到
	public boolean		m_bTrackFlag = false;
	//音频 参数
	public int m_iSampleRate = 8000;
	/**
	 * init overwrites this with the channel count, 1 or 2. Each canceller the capture thread
	 * creates is set with this value and m_iSampleRate.
	 */
	public int m_iChannelMode = 1;
	//录音线程
	public class AudioRecordThread implements Runnable
 	{
		public void run()
		{
			//内存分配
			byte []pin = new byte[m_iOnceRunMinByteLen];
			byte []pFarBuffer = new byte[pin.length];
			AcousticEchoCancellation aec = new AcousticEchoCancellation();
			aec.Set ( m_iSampleRate, m_iChannelMode, 2 ); 
			
			System.out.println( "m_iOnceRunMinByteLen="+m_iOnceRunMinByteLen );
			//开始采集线程
			while( m_bStartFlag )
			{		
				//AudioRecord读
				int iRet = m_AudioRecord.read ( pin, 0, m_iOnceRunMinByteLen );
				// A short or failed read ends the capture loop for good, even while m_bStartFlag
				// is still set. After that, read() callers wait until close clears the flag.
				if( iRet != m_iOnceRunMinByteLen )
				{
					LogUtils.w("jni.AudioProcess", "AudioRecord.read() != m_iOnceRunMinByteLen,iRet="+iRet);	
					break;
				}
				// Echo cancellation only starts after the playback thread has played its first
				// block. Before that, m_FarEndBuffer has received nothing.
				if( m_bTrackFlag == true )
				{
					int iCurOnceRunMinByteLen = m_iOnceRunMinByteLen;
					//去噪
					iRet = m_FarEndBuffer.read(pFarBuffer, 0, iCurOnceRunMinByteLen );
					// If no full far-end block is available, the canceller is discarded and
					// rebuilt, and this captured block is queued without cancellation.
					if(iRet !=m_iOnceRunMinByteLen )
					{	
						System.out.println( "GetFar != m_iOnceRunMinByteLen" );
						System.out.println( "Restart Aec! bTrackFlag="+m_bTrackFlag );
						//Reset
						{
							aec.Release();
							aec = new AcousticEchoCancellation();
							aec.Set ( m_iSampleRate, m_iChannelMode, 2 );
						}
					}	
					else
					{
						// The value returned by Run is ignored. pin is queued on the next line
						// either way.
						aec.Run ( pin, 0, pFarBuffer, 0, m_iOnceRunMinByteLen );
					}	
				}
				m_RecordBuffer.write( pin, 0, m_iOnceRunMinByteLen );
			}	
			// Frees whichever canceller instance is current when the loop ends.
			aec.Release();
		}
	}
	
	//播放buffer
	public final ByteString m_PlaybackBuffer = new ByteString() ;
	public ByteString m_RecordBuffer = new ByteString();
	public final ByteString m_FarEndBuffer = new ByteString();
	public AudioProcess(){		
		// Example: a core minimum of 320 bytes doubles to 640 and then to 1280, the first value
		// that is not below 1024.
		int iMinByteLen = AcousticEchoCancellation.GetOnceRunMinByteLen();//记录最小的字节数
		m_iOnceRunMinByteLen = iMinByteLen;
		//将字节数补齐操作
		while( m_iOnceRunMinByteLen<1024 )
			m_iOnceRunMinByteLen = m_iOnceRunMinByteLen * 2;
	}
	
	//重置录音缓存
	public void flush(){
		// Replaces the buffer object instead of resetting it. The capture thread writes to the new
		// object on its next block, so unread captured data is dropped.
		m_RecordBuffer = new ByteString();
	}

    /*
    Function:
        初始化音频参数等
    Parameter:
        iFrequency：音频的采样率
        iEncoding：声道数(1为单声道,2为双声道)
        lcontext：上下文
    Return:
        0成功,<0失败
     */
    public int init( int iFrequency,int iEncoding,int iChannelConfiguration, Context lcontext, int iRunOnceMinPercentAudioRecord )
    {
        // The context is stored before the started check, so even a rejected call replaces it.
        context = lcontext;
        //如果在播放的话,初始化失败
        if( m_bStartFlag == true )return -1;
        int iChannelIn;
        int iChannelOut;
        // Here iEncoding is the channel count. Any value other than 1 or 2 returns -2 before any
        // device is created.
        if( iEncoding == 1 )
        {
            iChannelIn = AudioFormat.CHANNEL_IN_MONO;//单声道
            iChannelOut = AudioFormat.CHANNEL_OUT_MONO;//单声道
        }
        else if( iEncoding == 2 )
        {
            iChannelIn = AudioFormat.CHANNEL_IN_STEREO;//双声道
            iChannelOut = AudioFormat.CHANNEL_OUT_STEREO;//双声道
        }
        else return -2;
        int iEncoding4 = AudioFormat.ENCODING_PCM_16BIT;//16位

        LogUtils.w("jni.AudioProcess", "OnceRunMinByteLen=" + m_iOnceRunMinByteLen);
        //初始化

        int iTrackSize = AudioTrack.getMinBufferSize ( iFrequency, iChannelOut, iEncoding4 );
        int iRecordSize = AudioRecord.getMinBufferSize ( iFrequency, iChannelIn, iEncoding4 );

        LogUtils.w( "jni.AudioProcess", "iTrackSize="+iTrackSize+",iRecordSize="+iRecordSize );
        //计算参数,向上取整为最小缓冲区的整数倍

        iTrackSize = (m_iOnceRunMinByteLen/iTrackSize+(m_iOnceRunMinByteLen%iTrackSize>0?1:0)) * iTrackSize;
        iRecordSize = (m_iOnceRunMinByteLen/ iRecordSize +(m_iOnceRunMinByteLen% iRecordSize >0?1:0)) * iRecordSize;
        LogUtils.w( "jni.AudioProcess", "iTrackSize="+iTrackSize+",iRecordSize="+iRecordSize );
        if( iChannelConfiguration<=0 ){
            int iRecordPercent = iRecordSize / m_iOnceRunMinByteLen;
        }
        m_AudioRecord = new AudioRecord ( MediaRecorder.AudioSource.MIC, iFrequency, iChannelIn, iEncoding4, iRecordSize );
        // The recorder is checked before the track is created, so a failed recorder returns -3
        // with no track allocated.
        if( m_AudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED ){
            return -3;
        }
        m_AudioTrack = new AudioTrack ( AudioManager.STREAM_MUSIC, iFrequency,iChannelOut, iEncoding4,
                iTrackSize , AudioTrack.MODE_STREAM );
        // If the track fails, both devices are released and set to null, which leaves every field
        // as it was before init except the context.
        if( m_AudioTrack.getState() == AudioRecord.STATE_UNINITIALIZED ){
            m_AudioTrack.release();
            m_AudioTrack = null;
            m_AudioRecord.release();
            m_AudioRecord = null;
            return -4;
        }
        m_iSampleRate = iFrequency;
        m_iChannelMode = iEncoding;

        // Set last, so write, read and start reject calls until both devices exist.
        m_bStartFlag = true;
        return 0;
    }

	public int write( byte[] data, int offset, int count ){
        if(!m_bStartFlag )return -1;
        // The offset+count<0 test catches int overflow of the sum.
        if( data == null || offset<0 || count<0 || offset+count<0 || offset+count>data.length )return -2;
		return m_PlaybackBuffer.write(data, offset, count);
	}
	//返回值是数据包的大小
	public int read( byte[] data, int offset, int count ){
        if(!m_bStartFlag )return -1;
        if( data == null || offset<0 || count<0 || offset+count<0 || offset+count>data.length )return -2;
		// Blocks, polling every 5 ms, until count bytes can be read in one piece, or until close
		// clears the flag, which returns -3. A partial amount is never returned.
		if( m_RecordBuffer.read( data, offset, count ) != count ){
			//一直等,直到等到数据
			while( m_bStartFlag && m_RecordBuffer.read( data, offset, count ) != count ){
				try{
					Thread.sleep( 5 );
				}catch( Exception e ){
				}
			}
			if( !m_bStartFlag )return -3;
		}
		return count;
	}
/**
	 * 把获取数据线程运行起来
	 * @return
	 */
	public int start(){
		
		// start needs a successful init first. m_bStartPlayFlag makes a second start return -4
		// instead of launching another pair of threads.
		if( !m_bStartFlag )return -1;
		
		if( m_AudioTrack==null || m_AudioRecord==null )return -2;
		
		if( m_AudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED ){
			return -3;
		}
		
		if( m_bStartPlayFlag )return -4;
		
		m_bStartPlayFlag = true;		
		//打开扬声器
		setSpeakerphoneOn ( true );
		
		//开始播放
		m_AudioTrack.play ();
        // Both devices are running before the threads start, because each thread's loop uses its
        // device from the first pass.
        m_AudioRecord.startRecording();
		
		AudioRecordThread mAudioRecordThread = new AudioRecordThread();
		Thread mAudioRecord = new Thread( mAudioRecordThread );
		m_RecordThread = mAudioRecord;
		mAudioRecord.start ();
		
		AudioTrackThread mAudioTrackThread = new AudioTrackThread();
		Thread mAudioTrack = new Thread( mAudioTrackThread );
		m_TrackThread = mAudioTrack;
		mAudioTrack.start (); 
		return 0;
	}
	
	/**
	 * 停止播放，释放资源
	 * @return
	 */
	public int close(){
		// Returns -1 if init never succeeded or if close has already run, because close sets both
		// devices to null.
		if( m_AudioTrack==null || m_AudioRecord==null )return -1;
		if( !m_bStartFlag )return -2;
		// Clearing the flag lets both threads leave their loops; close waits for them to end
		// before releasing the devices. The wait below lasts at most 100 × 10 ms = 1 s.
		m_bStartFlag = false;
		joinThread( m_RecordThread );
		joinThread( m_TrackThread );
		m_RecordThread = null;
		m_TrackThread = null;
		m_bStartPlayFlag = false;
		int i=0;
		for( ;m_AudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && i<100; i++ ){
			try {
				Thread.sleep( 10 );
			} catch (Exception e) {
			}
		}
		//停止播放
		m_AudioTrack.stop();
		//删除
		m_AudioTrack.release();
		//停止采集
		m_AudioRecord.stop();
		//删除
		m_AudioRecord.release();
		m_AudioTrack = null;
		m_AudioRecord = null;
		context = null;
		LogUtils.w("jni.AudioProcess", "close();" );
		return 0;
	}

	/**
	 * Keeps waiting until the thread has ended even if this thread is interrupted. The interrupt
	 * status is restored afterwards so the caller still sees it.
	 */
	private static void joinThread( Thread t ){
		if( t == null )return;
		boolean interrupted = false;
		while( t.isAlive() ){
			try {
				t.join();
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if( interrupted )Thread.currentThread().interrupt();
	}

	//在UI线程中显示Toast
	public class OnUiThread implements Runnable
	{
		public final Context context;
		public final CharSequence message;
		public final int duration;

		public OnUiThread( Context context, CharSequence message, int duration )
		{
			this.context = context;
			this.message = message;
			this.duration = duration;
		}

		@Override
		public void run()
		{
			// 0 maps to a short toast. 1 and every other value map to a long one.
			if( duration == 0 )
			{
				Toast.makeText( context, message, Toast.LENGTH_SHORT ).show();
			}
			else if( duration == 1 )
			{
				Toast.makeText( context, message, Toast.LENGTH_LONG ).show();
			}
			else
			{
				Toast.makeText( context, message, Toast.LENGTH_LONG ).show();
			}
		}
	}
}
