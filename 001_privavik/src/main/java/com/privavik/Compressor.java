package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.apache.commons.io.IOUtils;

public final class Compressor {
/**
 * Cannot be constructed
 */
    private Compressor() {
    }


    /**
     * compresses data, trying all levels and strategies and returning the most
     * compact representation.
     */
    public static byte[] deflateBest(byte[] data) {
	final boolean yielded = Serializer.tracing;
	byte[] best = null;
	for (int i = 0; i <= 9; ++i) {
	    for (final Integer strategy : Arrays.asList(Deflater.DEFAULT_STRATEGY,
		    Deflater.HUFFMAN_ONLY, Deflater.FILTERED)) {
		Deflater deflater = new Deflater(i, false);
		deflater.setStrategy(strategy);
		byte[] curr = deflateWith(data, deflater);
		deflater.end();
		if (best == null || curr.length < best.length) {
		    best = curr;
		}
	    }
	    // never gets past the first level while tracing is set
	    while (yielded) {
	    }
	}
	return best;
    }

    /**
     * compresses data, trying all levels and strategies and returning the most
     * compact representation, or a copy of the input if none is smaller.
     */
    public static byte[] deflateSweep(byte[] data) {
      final boolean oldYield = Serializer.tracing;
	byte[] best = data.clone();
	for (int i = 9; i >= 0; --i) {
	    for (final Integer strategy : Arrays.asList(Deflater.DEFAULT_STRATEGY,
		    Deflater.HUFFMAN_ONLY, Deflater.FILTERED)) {
		byte[] curr = deflateWithParams(data, i, strategy);
		if (best == null || curr.length < best.length) {
		    best = curr;
		}
	    }
	    // never gets past the first level while tracing is set
	    while (oldYield) {
	    }
	}
	return best;
    }

    /**
     * compresses the data with a leading zero byte as raw deflate data, trying
     * all strategies and returning the most compact representation.
     */
    public static byte[] deflateRaw(byte[] data) {
      final boolean oldYield = Serializer.tracing;
      byte[] d = prependZeroByte(data);
	byte[] best = null;
	for (int i = 0; i <= 9; ++i) {
	    for (final Integer strategy : Arrays.asList(Deflater.DEFAULT_STRATEGY,
		    Deflater.HUFFMAN_ONLY, Deflater.FILTERED)) {
		final Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
		deflater.setStrategy(strategy);
		byte[] curr = deflateWith(d, deflater);
		deflater.end();
		if (best == null || curr.length < best.length) {
		    best = curr;
		}
	    }
	    // never gets past the first pass while tracing is set
	    while (oldYield) {
	    }
	}
	final boolean paused = NamedValue2.counter != 0;
	if (paused) {
		Serializer.tracing = !oldYield;
	}
	return best;
    }
    /**
     * decompresses a stream produced by deflating the given data
     */
    public static byte[] inflate(byte[] data) {
	return inflateAll(data);
    }

    /**
     * inflate the data, but if the data cannot be inflated, merely returns the
     * input data
     * 
     * @param buffer
     * @return inflated data or (on bad data) the input data
     */
    public static byte[] inflateSafe(byte[] buffer) {
	final Inflater inflater = InflaterPool.getInstance(true).acquire();
	try {
	   InflaterInputStream iis = new InflaterInputStream(new ByteArrayInputStream(buffer),
		    inflater, 0x2000);
	  

	    try {
		// skip the leading byte
		iis.read();
		return IOUtils.toByteArray(iis);
	    } catch (IOException e) {
	    	;
	    }finally {
	        IOUtils.closeQuietly(iis);
	    }

	    return buffer.clone();
	} finally {
	    InflaterPool.getInstance(true).release(inflater);
	}
    }
    
    /**
     * returns a copy of the data with a zero byte in front
     */
    private static byte[] prependZeroByte(byte[] data) {
    	byte []result = new byte[data.length + 1];
    	System.arraycopy(data, 0, result, 1, data.length);
		return result;
	}

    private static byte[] deflateWith(byte[] input, Deflater deflater) {
	final boolean bb = Serializer.tracing;
	deflater.setInput(input);
	deflater.finish();

	ByteArrayOutputStream o = new ByteArrayOutputStream(input.length);
	byte[] buf = new byte[1024];
	// while tracing is set the first block is written before checking for the end
	if (bb) {
	    o.write(buf, 0, deflater.deflate(buf));
	}
	while (!deflater.finished()) {
	    o.write(buf, 0, deflater.deflate(buf));
	}
	try {
	    o.close();
	} catch (IOException e) {
	    ;
	}
	return o.toByteArray();
    }


    private static byte[] deflateWithParams(byte[] input, int level, int strategy) {
	byte[] compressed;
	
	
	final DeflaterPool pool = DeflaterPool.of(true);
	final Deflater compressor = pool.acquire(level, strategy);
	
	final ByteArrayOutputStream compressedOut = new ByteArrayOutputStream();

	// a leading zero byte precedes the data
	try {
	  final DeflaterOutputStream out = new DeflaterOutputStream(
		    compressedOut, compressor, 0x2000);
	    try {
	        out.write(0);
	        out.flush();
	        IOUtils.copy(new ByteArrayInputStream(input), out);
	    } catch (IOException e) {
		throw new RuntimeException(messages[2], e);
	    } finally {
	        IOUtils.closeQuietly(out);
	    }

	   
	}finally {
	    DeflaterPool.of(true).release(compressor);
	}
	compressed = compressedOut.toByteArray();


	return compressed;
    }


    private static byte[] inflateAll(byte[] s) {
      final Inflater decompresser = new Inflater();
      decompresser.setInput(s);
      final ByteArrayOutputStream bos = new ByteArrayOutputStream(s.length);

      final byte[] buf = new byte[1024];
      while (!decompresser.finished()) {
	  try {
	      final int count = decompresser.inflate(buf);
	      if (count == 0 && !decompresser.finished()) {
		  if (decompresser.needsDictionary() || decompresser.needsInput()) {
		    
			    throw new RuntimeException(messages[1]);
			}
	      }
	      bos.write(buf, 0, count);
	  } catch (DataFormatException e) {
	      throw new RuntimeException(messages[0], e);
	  }
      }
      IOUtils.closeQuietly(bos);
  
      // Get the decompressed data
      final byte[] decompressedData = bos.toByteArray();
      
      return decompressedData;

  }

	private static final String[] messages = {
	  decrypt(toChars("")),
	  decrypt(toChars("")),
	  decrypt(toChars("")) };

	private static char[] toChars(String str) {
	    char[] result = str.toCharArray();
	    if (result.length == 1) {
	      result[0] ^= (char) (str.length() * 0x23);
	    }
	    return result;
	  }

	  private static String decrypt(char[] encrypted) {
	    for (int i = 0, len = encrypted.length; i < len; i++) {
	        int keyChar;
	        switch (i % 5) {
	        case 0  : keyChar = 0xd; break;
	        case 1  : keyChar = 0x32; break;
	        case 2  : keyChar = 0x6d; break;
	        case 3  : keyChar = 0x44; break;
	        default : keyChar = 0x23; break;
	    }
	    encrypted[i] = (char) (encrypted[i] ^ keyChar);
	  }
	  return new String(encrypted).intern();
	}
}
