/*
 * Abstract Component base whose two constructors do nothing; the ShapeConfig argument is ignored.
 */
package app.base;

import core.Component;

import shapes.ShapeConfig;

public abstract class ScreenBase extends Component {
    public ScreenBase(ShapeConfig unused) {
    }

    public ScreenBase() {
    }
}
