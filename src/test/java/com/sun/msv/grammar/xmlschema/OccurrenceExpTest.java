/*
 * Checks that OccurrenceExp's toString appends the occurrence bounds to the item's text as
 * [min,max], with an unbounded max printed as inf.
 */
package com.sun.msv.grammar.xmlschema;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.sun.msv.grammar.Expression;
import com.sun.msv.grammar.ExpressionPool;

public class OccurrenceExpTest
{
    @Test
    public void toStringAppendsMinAndMaxOccurs() {
        ExpressionPool pool = new ExpressionPool();
        Expression item = pool.createAnyString();
        
        // The bounds are passed max first, then min: -1 as max prints inf, and 0 as min prints 0.
        OccurrenceExp unbounded = new OccurrenceExp( pool.createZeroOrMore(item), -1, 0, item );
        assertEquals( item.toString()+"[0,inf]", unbounded.toString() );
        
        // Passing 3 then 1 gives [1,3], so min prints first even though it is passed second.
        OccurrenceExp bounded = new OccurrenceExp( pool.createOneOrMore(item), 3, 1, item );
        assertEquals( item.toString()+"[1,3]", bounded.toString() );
    }
}
