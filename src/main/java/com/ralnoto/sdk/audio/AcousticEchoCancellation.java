/*
 * Wraps an echo-cancellation core and creates one handle per instance in the initializer. Every
 * call is guarded by a zero-handle check that returns -1. Release zeroes the handle before passing
 * the old value to the core, so any later call, including a second Release, returns -1 without
 * reaching the core.
 */
package com.ralnoto.sdk.audio;

public class AcousticEchoCancellation
{
	//多实例化处理
	public final AcousticEchoCancellationCore core;
	{
		core = new AcousticEchoCancellationCore();
		core.m_Handle = core.Create();
	}
	//获的最大字节长度
	public static int GetOnceRunMaxByteLen()
	{
		return AcousticEchoCancellationCore.GetOnceRunMaxByteLen();
	}
	//获的最小字节长度
	public static int GetOnceRunMinByteLen()
	{
		return AcousticEchoCancellationCore.GetOnceRunMinByteLen();
	}

	//定值
	/*
	Parameter:
		iSampleRate,iChannelMode,iTaiFlag
	Return:
		0-Ok;<0-Error. 
	*/
	public int Set( int iSampleRate, int iChannelMode, int iTaiFlag ){
		if( core.m_Handle == 0 )return -1;
		return core.Set ( core.m_Handle, iSampleRate, iChannelMode, iTaiFlag );
	}

	/*
	Parameter:
		Pri,Sec,Out must point a memory address;mustn't is NULL,0.
	Return:
		0-Ok;<0-Error. 
	*/
	public int Get( int []iPri, int []iSec, int []iOut ){
		if( core.m_Handle == 0 )return -1;
		// The non-short-circuit | evaluates all three null checks. Any null array returns -2
		// without calling the core.
		if( iPri == null | iSec == null | iOut == null )return -2;
		return core.Get ( core.m_Handle, iPri, iSec, iOut );
	}
	/*
	Return:
		0-Ok;<0-Error. 
	*/
	public int Run( byte []piPri, int iOffset, byte []piOut, int iOffset1, int iOnceRunByteLen ){
		if( core.m_Handle == 0 )return -1;
		return core.Run( core.m_Handle, piPri, iOffset, piOut, iOffset1, iOnceRunByteLen );
	}
	//释放
	public int Release(){
		if( core.m_Handle == 0 )return -1;
		long Value = core.m_Handle;
		core.m_Handle = 0;
		return core.Release ( Value );
	}
}
