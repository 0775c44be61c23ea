package unnamed;

/**
 * A TextPanel line that holds a picture; no text is wrapped into one.
 */
final class ImageLine
{
}
