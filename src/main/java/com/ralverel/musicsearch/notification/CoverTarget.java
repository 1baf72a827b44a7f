/*
 * Receives the loaded cover bitmap for a track and turns it into playback metadata. It fills a
 * MediaMetadataCompat builder from the info map, the bitmap and the loader's result text, and
 * publishes the built metadata to MediaService. It then puts a playable MediaItem into the shared
 * list of BitmapCompressor.getInstance() and requests a further address whose reply goes to
 * MediaPlayerPreparer. loader.result must already be set when the bitmap arrives.
 */
package com.ralverel.musicsearch.notification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import java.util.HashMap;
import java.util.List;

public final class CoverTarget extends com.bumptech.glide.request.target.CustomTarget
{
	public final MediaInfoParser loader;
	public final HashMap info;

	/**
	 * Turns each pair of hex characters into one byte. The first byte is then XORed with 0x50, and
	 * each later byte with the byte before it and with 6, before the result is read as UTF-8. A
	 * trailing odd character is ignored. A character outside lowercase hex gives -1 from indexOf,
	 * which is mixed into that byte. Empty input throws on bArr[0], and the catch then returns an
	 * empty string.
	 */
	public static String decryptString(String hexString) {
		try {
			int len = hexString.length() / 2;
			byte[] bArr = new byte[len];
			char[] charArray = hexString.toCharArray();
			for (int i = 0; i < len; i++) {
				byte indexOf = (byte) ("0123456789abcdef".indexOf(charArray[i * 2]) << 4);
				int i2 = i * 2;
				bArr[i] = (byte) ("0123456789abcdef".indexOf(charArray[i2 + 1]) | indexOf);
			}
			byte b = bArr[0];
			byte b2 = (byte) 6;
			bArr[0] = (byte) (b ^ 0x50);
			for (int i3 = 1; i3 < len; i3++) {
				byte b3 = bArr[i3];
				bArr[i3] = (byte) (bArr[i3 - 1] ^ b3 ^ b2);
			}
			return new String(bArr, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public final void onLoadCleared(final Drawable placeholder) {}

	@Override
	public final void onResourceReady(final Object resource, final com.bumptech.glide.request.transition.Transition glideAnimation) {
		final Bitmap bitmap = (Bitmap) resource;
		final MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
		builder.putString(decryptString("31090c101b000b4c450e070b0e49450e171303031313496c0b1c051a0b1e000d1b1b1e0f"), String.valueOf(info.get(decryptString("231a070f2f290a0e"))));
		builder.putString(decryptString("31090c101b000b4c450e070b0e49450e171303031313496c0b1c051a0b1e000a0011101b1b1e0f"), String.valueOf(info.get(decryptString("3115001b1c01"))));
		builder.putBitmap(decryptString("31090c101b000b4c450e070b0e49450e171303031313496c0b1c051a0b1e00100c0a07"), bitmap);
		builder.putString(decryptString("31090c101b000b4c450e070b0e49450e17130303131349650e070b0e18100b"), String.valueOf(info.get(decryptString("390b"))));
		builder.putString(decryptString("31090c101b000b4c450e070b0e49450e171303031313496c0b1c051a0b1e001d071016171d1f021b0007"), loader.result.toString());
		final MediaMetadataCompat build = builder.build();
		// The service starts the session's metadata from this once the player is prepared.
		MediaService.metadata = build;
		// Flag 2 is MediaItem.FLAG_PLAYABLE. The list must already have a slot at the singleton's
		// quality index, or List.set throws IndexOutOfBoundsException.
		final MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(build.getDescription(), 2);
		((List<MediaBrowserCompat.MediaItem>)BitmapCompressor.getInstance().format).set(BitmapCompressor.getInstance().quality, mediaItem);
		final request.HttpRequest request = new request.HttpRequest();
		// The URL joins a decoded prefix, a path decoded by UrlConstants, the item's media id and
		// a decoded suffix.
		request.url = decryptString("381a06024c13064705040b0d414318041e474b0b4744040b0d415b4a5f5d5018041e4f514a") + com.ralverel.musicsearch.utils.UrlConstants.INSTANCE.decode(decryptString("25001011490b1041090c101b000b3d300b5f0b1050041b0d5f501a011a0b1e1a111c0a3d38152b6d1c1b1b18181018430a1b044b5018041e4f56191f001511490f1c1b1b18181018531a1c0117005e501a011a0b1e1a111c0a3d38152b6d1c1b1b181810612d1b0e090a0508360d637618281e1d011a4149171d4b4e071d001504005e0b10540b0f135e580a071e1511002d2c011858124216490f0a550c060443460f1b190a134f5d0c0b0419171b45491b060443531c085c0b10521d0b5f")) + mediaItem.getDescription().getMediaId() + decryptString("7650041d001b1d1b0b42590d1b00151317454c050e08013d3a0b5f0b104e0d17051e1b1f506c180909694c050e08013b3c0b5f0b104d040d075e5f0d1e1f");
		request.build().enqueue(new MediaPlayerPreparer());
	}

	public CoverTarget(final MediaInfoParser loader, final HashMap info) {
		this.loader = loader;
		this.info = info;
	}
}
