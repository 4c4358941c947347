// Stand-in for the social SDK's request types (the SDK is not in this repository).
package com.umeng.socialize.controller;

public enum RequestType
{
	SOCIAL
}
