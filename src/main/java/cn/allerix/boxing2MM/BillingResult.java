/*
 * Native callbacks reporting success with the bought paycode, or failure.
 */
package cn.allerix.boxing2MM;

/**
 * 功能描述:MM计费结果类	    	</br>
 */
public class BillingResult
{		
    /*
     * 计费结果回调，函数在Native层实现
     */
     public native void OnSuccess(String paycode);
     
     public native void OnFail();

}
