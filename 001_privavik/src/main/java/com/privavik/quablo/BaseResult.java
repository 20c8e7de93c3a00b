package com.privavik.quablo;

/**
 * Base class of a result holding a source, an output, a count and a format.
 * */
public abstract class BaseResult {

  /** The source. */
  private final Token source;

  /** The count. */
  private final int count;

  /** The output. */
  protected DelegatingWrapper output;

  /** The format. */
  private final ResultFormat format;

  /**
   * Constructs an instance using the provided data.
   * 
   * @param source The source.
   * @param inputImage The output.
   * @param count The count.
   * @param format The format.
   */
  public BaseResult(Token source, DelegatingWrapper inputImage, int count, ResultFormat format) {
    this.source = source;
    this.output = inputImage;
    this.count = count;
    this.format = format;
  }

  /**
   * The source.
   * 
   * @return The source.
   */
  public Token getSource() {
    return source;
  }

  /**
   * Returns the format.
   * 
   * @return The format
   */
  public ResultFormat getFormat() {
    return format;
  }

  /**
   * The count.
   * 
   * @return The count.
   */
  public int getCount() {
    return count;
  }

  /**
   * Returns the output.
   * 
   * @return The output.
   */
  public DelegatingWrapper getOutput() {
    return output;
  }

}
