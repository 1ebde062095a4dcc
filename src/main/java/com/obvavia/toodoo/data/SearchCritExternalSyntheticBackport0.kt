/*
 * Empty internal class with no members or behaviour.
 */
package com.obvavia.toodoo.data

internal /* synthetic */ class SearchCritExternalSyntheticBackport0 {
}
