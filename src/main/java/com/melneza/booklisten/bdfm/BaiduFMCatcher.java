/*
 * Defines how tracks are fetched for an FM channel: first a list of track ids for the channel,
 * then full descriptions for those ids, sent with the returned user agent.
 */
package com.melneza.booklisten.bdfm;

import com.melneza.booklisten.bdfm.vo.BaiduFMMusicDesc;
import com.melneza.booklisten.bdfm.vo.BaiduFMMusicResult;
import com.melneza.common.exception.BadNetworkException;

import java.util.List;

public interface BaiduFMCatcher {
	public List<BaiduFMMusicDesc> catchMusicDesc(List<BaiduFMMusicResult> musicResults) throws BadNetworkException;
	
	public List<BaiduFMMusicResult> catchMusicResult(FMChannel channel) throws BadNetworkException;
	
	public String getUserAgent();
}
