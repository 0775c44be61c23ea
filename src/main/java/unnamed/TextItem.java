package unnamed;

/**
 * One queued request of an HttpFetcher: its URL, its type and the id its listener gets.
 */
public final class TextItem
{
  public String url;
  public int requestType;
  public int requestId;
  
  public TextItem(String url, int requestType, int requestId)
  {
    this.url = url;
    this.requestType = requestType;
    this.requestId = requestId;
  }
}
