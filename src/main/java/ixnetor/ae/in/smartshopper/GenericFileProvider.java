/*
 * Subclasses FileProvider unchanged, giving the program its own provider class to declare.
 */
package ixnetor.ae.in.smartshopper;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
