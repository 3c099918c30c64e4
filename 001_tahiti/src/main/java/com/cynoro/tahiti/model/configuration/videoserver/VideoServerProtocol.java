/*
 * Fixed set of eight streaming and transport protocol constants, from HTTP to HLS.
 */
package com.cynoro.tahiti.model.configuration.videoserver;

public enum VideoServerProtocol  {
	HTTP,
	HTTPS,
	MMS,
	MMSH,
	RTSP,
	SMOOTH_STREAMING,
	DASH,
	HLS
}
