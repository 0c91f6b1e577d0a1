/*
 * Pauses local playback and, when a cast session with a remote media client and a media URL is
 * available, loads that media on the cast device. Cached fields on the shared SessionManager
 * instance are read and filled in. They are turned into Cast metadata and a MediaInfo, which goes
 * to the remote client's load. For live video, title, subtitle, duration and start position are
 * overwritten first.
 */
package app.playback;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

import channels.ChannelStore;
import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.SessionManager;
import strings.StringDecoder;

public final class CastLoadTask implements Runnable { // 投屏界面加载数据
	@Override
	public final void run() {
		Spark spark = owner.spark;
		// When isLive is false and the player is playing, the play button's click does the pausing
		// so the UI toggles with it; otherwise the player is paused directly.
		boolean isMainThread = spark.isLive();
		if (!isMainThread) {
			if (spark.player.isPlaying()) {
				spark.playButton.performClick();
			} else {
				spark.player.pause();
			}
		} else {
			spark.player.pause();
		}
		SessionManager session = SessionManager.getInstance();
		boolean available = session.available;
		// Short-circuit order matters: the cast session is fetched only when not cached, and the
		// media client only once a session exists, so both caches are set before use. A null or
		// empty media URL stops the load.
		if (available
				&& (session.castSession != null || (session.castSession = session.castContext.getSessionManager().getCurrentCastSession()) != null)
				&& session.available
				&& (session.mediaClient != null || (session.mediaClient = session.castSession.getRemoteMediaClient()) != null)
				&& !TextUtils.isEmpty(session.mediaUrl)) {
			// Live media has no fixed length, so duration and start position become 0, and the
			// titles come from the current channel name and the quality label.
			if (spark.videoType == Constants.VIDEO_TYPE.BSLIVE) { // 直播
				String name = ChannelStore.getInstance().currentChannel.getName().getInit().toString();
				String quality = spark.qualityView.getText().toString();
				Spark.prepareCast();
				SessionManager.getInstance().subtitle = name;
				SessionManager.getInstance().title = quality;
				SessionManager.getInstance().duration = 0L;
				SessionManager.getInstance().startPosition = 0L;
			}
			SessionManager media = SessionManager.getInstance();
			if (media.available) {
				MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
				if (media.title != null) {
					String data = StringDecoder.decode("", "");
					String title = media.title;
					metadata.putString(data, title);
				}
				if (media.subtitle != null) {
					String data = StringDecoder.decode("", "");
					String subtitle = media.subtitle;
					metadata.putString(data, subtitle);
				}
				String url;
				// URLs containing the decoded marker get their host replaced by this device's own
				// address, keeping the original port.
				if (media.mediaUrl.contains(StringDecoder.decode("", ""))) {
					String lan = media.mediaUrl;
					String ip = null;
					try {
						Enumeration<NetworkInterface> interfaces1 = NetworkInterface.getNetworkInterfaces();
						outerLoop:
						for (NetworkInterface cur1 : Collections.list(interfaces1)) {
							Enumeration<InetAddress> interfaces2 = cur1.getInetAddresses();
							for (InetAddress cur2 : Collections.list(interfaces2)) {
								// Takes the first non-loopback address whose text has no colon
								// (char 58), which rules out IPv6 forms; if none matches or
								// listing fails, ip stays null.
								if (!cur2.isLoopbackAddress() && cur2.getHostAddress().indexOf(58) == -1) {
									ip = cur2.getHostAddress();
									break outerLoop;
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					Uri uri = Uri.parse(lan);
					url = uri.buildUpon().encodedAuthority(TextJoiner.newBuilder(ip).append(StringDecoder.decode("", "")).append(uri.getPort()).toString()).build().toString();
				} else {
					url = media.mediaUrl;
				}
				StringDecoder.decode("", "");
				String mimeType = StringDecoder.decode("", "");
				long duration = media.duration;
				MediaInfo mediaInfo = new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType(mimeType)
						.setMetadata(metadata).setStreamDuration(duration).build();
				RemoteMediaClient castSession = media.mediaClient;
				Boolean autoplay = Boolean.TRUE;
				String sessionId = StringDecoder.decode("", "");
				String requestId = StringDecoder.decode("", "");
				long startTime = media.startPosition;
				// Autoplay at normal rate 1.0 from the saved start position, which is 0 for live
				// media.
				MediaLoadRequestData data = new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(autoplay)
						.setCurrentTime(startTime).setPlaybackRate(1.0).setCredentials(sessionId).setAtvCredentials(requestId).build();
				castSession.load(data);
			}
		}
	}

	public final SparkEventHandler owner;

	public CastLoadTask(SparkEventHandler owner) {
		this.owner = owner;
	}
}
