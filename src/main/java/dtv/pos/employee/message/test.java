/*
 * Converts an empty list to an array and ignores the result.
 */
package dtv.pos.employee.message;

import java.util.Collections;

public class test {

    public static void main(String[] args) {
       
       Collections.emptyList().toArray();
       
    }

}
