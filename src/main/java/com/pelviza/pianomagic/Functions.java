/*
 * Platform callbacks for the game: opening a URL and toggling ads.
 */
package com.pelviza.pianomagic;

public interface Functions {
	void OpenUrl(String url);
	void ShowAds(boolean need_show);
}
