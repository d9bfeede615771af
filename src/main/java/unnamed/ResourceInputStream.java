/*
 * Wraps a stream that may be null. Each read and available call goes through stream(), which
 * throws an IOException when there is no stream. close skips a null stream, so it never throws for
 * that reason.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A bundled resource opened with getResourceAsStream: a resource that is not there (a null stream)
 * reads as an IOException instead of a NullPointerException.
 */
public final class ResourceInputStream extends InputStream
{
	private final InputStream in;

	public ResourceInputStream(InputStream in)
	{
		this.in = in;
	}

	private InputStream stream() throws IOException
	{
		if (in == null)
		{
			throw new IOException("resource missing");
		}
		return in;
	}

	public int read() throws IOException
	{
		return stream().read();
	}

	/**
	 * Bulk reads are passed straight through, so the wrapped stream's own bulk read is used
	 * instead of InputStream's byte-by-byte default.
	 */
	public int read(byte[] b, int off, int len) throws IOException
	{
		return stream().read(b, off, len);
	}

	public int available() throws IOException
	{
		return stream().available();
	}

	public void close() throws IOException
	{
		if (in != null)
		{
			in.close();
		}
	}
}
