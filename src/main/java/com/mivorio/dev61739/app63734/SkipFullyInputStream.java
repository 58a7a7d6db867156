/*
 * Input stream whose skip keeps going until n bytes are passed or the stream ends; RssItemWriter
 * wraps thumbnail streams in it before decoding them with BitmapFactory.
 */
package com.mivorio.dev61739.app63734;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipFullyInputStream extends FilterInputStream
{
	public SkipFullyInputStream(InputStream in)
    {
        super(in);
    }
 
    @Override
    public long skip(long n) throws IOException
    {
        long total = 0;
 
        while (total < n)
        {
            long skipped = in.skip(n - total);
            // A zero from the wrapped skip is ambiguous, so one byte is read: -1 means end of
            // stream, otherwise that byte counts as skipped.
            if (skipped == 0)
            {
                int chr = read();
                if (chr < 0)
                {
                    return total;
                }
                else
                {
                    ++skipped;
                }
            }
            total += skipped;
        }
        return total;
    }
}
