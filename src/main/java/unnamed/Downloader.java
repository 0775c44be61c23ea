/*
 * Fetches one URL through HttpFetcher and hands the body to the listener as UTF-8 text. download
 * and downloadGzipped each replace the listener, call reset, enqueue a single TextItem tagged with
 * request type 101 or 102 and start it. onResponse then dispatches on that type and decompresses
 * type 102 first.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class Downloader extends HttpFetcher
{
	public Downloader()
	{
		connection = null;
		workerThread = null;
		state = 0;
	}
	
	public final boolean onResponse(int id, int requestType, byte[] responseData)
	{
		switch (requestType)
		{
		// Type 101 bodies are decoded directly; an exception thrown by the listener makes the
		// response count as not handled.
		case 101:
			try
			{
				try {
					String v = new String(responseData, "UTF-8");
					listener.onFetchResult(id, v);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return true;
			}
			catch (Exception error)
			{
				return false;
			}
		case 102:
			// decompress .gz file
			Globals.busy = true;
			byte[] ungzipped = null;
			try
			{
				try
				{
					// A failed decompression leaves ungzipped null, which the listener gets as a failure.
					ungzipped = Gzip.decompress(responseData);
					
				}
				catch (Exception ioe) {}
				
				if (ungzipped != null)
				{
					String v = new String(ungzipped, "UTF-8");
					listener.onFetchResult(id, v);
				}
				else
				{
					listener.onFetchResult(-11, "Network error.");
				}
				Globals.busy = false;
				return true;
			}
			catch (Exception error)
			{
				Globals.busy = false;
			}
			break;
		}
		// Unknown request types, and failures after decompression, return false.
		Globals.busy = false;
		return false;
	}
	
	/**
	 *  download from an URL
	 */
	public final void download(Listener aListener, String url, int id)
	{
		setListener(aListener);
		reset();
		TextItem fi = new TextItem(url, 101, 101);
		enqueue(fi, true);
		processNext();
	}
	
	/**
	 * download a gzip file
	 */
	public final void downloadGzipped(Listener aListener, String url, int id)
	{
		setListener(aListener);
		reset();
		TextItem fi = new TextItem(url, 102, 101);
		enqueue(fi, true);
		processNext();
	}
}
