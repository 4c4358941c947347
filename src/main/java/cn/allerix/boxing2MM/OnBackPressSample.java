/*
 * Forwards back-key presses to the native layer through one native setter.
 */
package cn.allerix.boxing2MM;

public class OnBackPressSample
{
	
	/*
	 * 返回键状态，函数在Native层实现
	 */
	public native void setIsBackPress(boolean isBackPress);
}
