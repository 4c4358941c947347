// Stand-in for the social SDK's log switch (the SDK is not in this repository).
package com.umeng.common;

public class Log
{
	public static boolean LOG = false;
}
