package com.sun.msv.grammar.xmlschema;

import com.sun.msv.grammar.Expression;
import com.sun.msv.grammar.OtherExp;

/**
 * {@link OtherExp} which represents minOccurs/maxOccurs expression.
 */
public class OccurrenceExp extends OtherExp
{
    /**
     * maxOccurs value. If maxOccurs is "unbounded", this value will be -1.
     */
    public final int maxOccurs;
    
    /** minOccurs value. */
    public final int minOccurs;
    
    /** Expression which this expression refers. */
    public final Expression itemExp;
    
    /**
     * maxOccurs comes before minOccurs here, unlike the field order.
     */
    public OccurrenceExp( Expression simplifiedExp, int maxOccurs, int minOccurs, Expression itemExp ) {
        super(simplifiedExp);
        this.maxOccurs = maxOccurs;
        this.minOccurs = minOccurs;
        this.itemExp = itemExp;
    }
    
    public String toString() {
        // For example, minOccurs 0 and maxOccurs -1 print as "[0,inf]" after the item expression.
        return itemExp.toString()+"["+minOccurs+","+(maxOccurs==-1?"inf":String.valueOf(maxOccurs))+"]";
    }

    private static final long serialVersionUID = 1L;
}
