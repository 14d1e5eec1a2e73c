/*
 * Native echo-cancellation bindings. Create returns a handle that Set, Get, Run and Release each
 * take as their first argument, and m_Handle is where a caller keeps it, with 0 meaning none.
 */
package com.ralnoto.sdk.audio;

/**
 * 回声消除的本地实现，每个实例持有一个本地句柄 m_Handle（0 表示无效）。
 */
public class AcousticEchoCancellationCore
{
	public long m_Handle = 0;

	//创建实例，返回句柄
	public native long Create();

	//每次处理的最大、最小字节长度
	public static native int GetOnceRunMaxByteLen();

	public static native int GetOnceRunMinByteLen();

	//0-Ok;<0-Error
	public native int Set( long handle, int iSampleRate, int iChannelMode, int iTaiFlag );

	public native int Get( long handle, int []iPri, int []iSec, int []iOut );

	/**
	 * Input is read from piPri starting at iOffset, and output is written to piOut starting at
	 * iOffset1. iOnceRunByteLen is bounded by the static minimum and maximum lengths.
	 */
	public native int Run( long handle, byte []piPri, int iOffset, byte []piOut, int iOffset1, int iOnceRunByteLen );

	public native int Release( long handle );
}
