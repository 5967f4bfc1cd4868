package oracle.mapviewer.share.style;

import java.io.Serializable;

/**
 * The base of every style model. Each subclass sets its type code in its constructor.
 */
public abstract class AbstractStyleModel implements StyleModel, Serializable, Cloneable {

    static final long serialVersionUID = 1L;

    /** The style type code, as StyleUtils.getTypeCodeFromName gives it for getTypeName(). */
    protected int type = 0;

    /**
     * Returns a shallow copy; subclasses copy their own mutable fields.
     */
    @Override
    public Object clone() {
        try {
            // Object.clone copies field by field, so arrays and other objects stay shared with the
            // original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Never reached, as the class implements Cloneable.
            throw new InternalError(e.toString());
        }
    }
}
