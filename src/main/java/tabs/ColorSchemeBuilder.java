package tabs;

/**
 * The custom tab's colours; a null colour leaves the browser's own.
 */
public class ColorSchemeBuilder {
    /**
     * Boxed so that null can mean unset; a primitive 0 would itself be a colour.
     */
    public Integer toolbarColor;
}
