#!/usr/bin/env python3
"""Give every library package an R whose nested classes extend the app's R (fields resolve through
the superclass), instead of aapt's slow --extra-packages.

usage: lib-r.py GEN_DIR APP_PACKAGE PACKAGES_FILE [PACKAGE...]
Makes the nested classes of GEN_DIR/<APP_PACKAGE>/R.java non-final, then writes GEN_DIR/<pkg>/R.java
for each package listed in PACKAGES_FILE and on the command line.
aapt v1 refuses res/navigation, so the navigation graphs are in res/xml: R.navigation names them.
"""
import os, re, sys

gen, app, listing = sys.argv[1:4]
app_r = os.path.join(gen, app.replace('.', '/'), 'R.java')
src = open(app_r).read()
if 'class navigation' not in src:
    xml = re.search(r'class xml \{(.*?)\}', src, re.S)
    graphs = re.findall(r'int (nav_\w+)=', xml.group(1)) if xml else []
    body = ''.join('        public static final int %s=xml.%s;\n' % (g, g) for g in graphs)
    src = src.replace('public final class R {', 'public final class R {\n    public static final class navigation {\n%s    }' % body, 1)
types = re.findall(r'public static final class (\w+)', src)
if types:
    open(app_r, 'w').write(src.replace('public static final class', 'public static class'))
else:  # already rewritten
    types = re.findall(r'public static class (\w+)', src)

packages = {l.strip() for l in open(listing) if l.strip()} | set(sys.argv[4:])
for pkg in sorted(packages - {app}):
    body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (t, app, t) for t in types)
    path = os.path.join(gen, pkg.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))
