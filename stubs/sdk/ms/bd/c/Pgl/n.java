// Stand-in for a handler class of the ByteDance security SDK (ms.bd.c.Pgl) that j0 registers: it does nothing.
package ms.bd.c.Pgl;

class n {
}
